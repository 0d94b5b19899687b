// Stand-in for the maker's framework (not its code): Base64 through the JDK.
package com.dalnetix.crypto;

import java.util.Base64;

public class CinBase64 {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
