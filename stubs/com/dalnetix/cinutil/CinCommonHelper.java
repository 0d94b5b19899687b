// Stand-in for the maker's framework (not its code).
package com.dalnetix.cinutil;

public class CinCommonHelper {
	// Nothing to do here: the stand-in keeps no shared helper state.
	public static void Initialize() {
	}
}
