// Stand-in for the maker's framework (not its code): this process's names, set by CinConfig.
package com.dalnetix.cinconfig;

public class CinConfigure {
	public static String serviceName;
	public static String computerName;
}
