package com.dalnetix.configcenter.common;

import com.dalnetix.cinrouter.CinRouter;
import com.dalnetix.cinrouter.CinServiceName;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds route maps from the same routes as the other notices (CinRouter).
 */
public class RouteMapHelper {

	/**
	 * null for an unknown service or one with no route.
	 */
	public static RouteMap getRouteMap(String serviceName) {
		// Matching on constant names lets an unknown or null name fall through to null instead of
		// throwing.
		for (CinServiceName name : CinServiceName.values()) {
			if (name.name().equals(serviceName)) {
				List<String> endpoints = new ArrayList<String>();
				for (InetSocketAddress addr : CinRouter.takeServiceRoute(name))
					endpoints.add(addr.getHostString() + ":" + addr.getPort());
				// A service with no endpoint is reported as null, the same as an unknown one.
				return endpoints.isEmpty() ? null : new RouteMap(endpoints);
			}
		}
		return null;
	}

	/**
	 * One map per service that has a route, in enum order; an empty list, never null, when none
	 * has one.
	 */
	public static List<RouteMap> getAllRouteMap() {
		List<RouteMap> maps = new ArrayList<RouteMap>();
		for (CinServiceName name : CinServiceName.values()) {
			RouteMap map = getRouteMap(name.name());
			if (map != null)
				maps.add(map);
		}
		return maps;
	}
}
