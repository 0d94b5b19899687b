// Stand-in for the maker's framework (not its code).
package com.dalnetix.cinutil;

import java.util.List;

public class CinUtil {
	public static boolean isNullOrEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
