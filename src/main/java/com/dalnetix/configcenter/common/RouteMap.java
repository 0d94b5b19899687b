package com.dalnetix.configcenter.common;

import java.util.List;

/**
 * The endpoints of one service's routes, as "host:port".
 */
public class RouteMap {
	/**
	 * Holds the list it was given, not a copy, so callers share it.
	 */
	private List<String> endpoints;

	public RouteMap(List<String> endpoints) {
		this.endpoints = endpoints;
	}

	public List<String> getEndpoints() {
		return endpoints;
	}
}
