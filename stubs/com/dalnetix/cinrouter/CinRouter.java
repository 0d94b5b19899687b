// Stand-in for the maker's framework (not its code): a service's addresses from the settings
// file, as route.<service>=host:port,host:port.
package com.dalnetix.cinrouter;

import com.dalnetix.cinconfig.CinConfig;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class CinRouter {
	public static List<InetSocketAddress> takeServiceRoute(CinServiceName name) {
		List<InetSocketAddress> list = new ArrayList<InetSocketAddress>();
		try {
			String route = CinConfig.settings().getProperty("route." + name.name(), "");
			for (String ep : route.split(",")) {
				ep = ep.trim();
				int colon = ep.lastIndexOf(':');
				if (colon > 0)
					list.add(new InetSocketAddress(ep.substring(0, colon), Integer.parseInt(ep.substring(colon + 1))));
			}
		} catch (Exception e) {
			throw new IllegalStateException("bad route for " + name, e);
		}
		return list;
	}
}
