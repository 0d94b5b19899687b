// Stand-in for the maker's framework (not its code): the platform's services.
package com.dalnetix.cinrouter;

public enum CinServiceName {
	ConfigCenter, MessageProxy, MessageCenter, VideoCenter, VideoCenterSystem, Nav
}
