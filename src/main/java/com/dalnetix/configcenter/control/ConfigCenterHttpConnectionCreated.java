/*
 * Gives each new HTTP connection its own ConfigCenterRequestCreated, so every request on it goes
 * through that dispatcher.
 */
package com.dalnetix.configcenter.control;

import com.dalnetix.http.common.HttpConnectionCreated;
import com.dalnetix.http.connection.HttpServerConnection;

public class ConfigCenterHttpConnectionCreated implements HttpConnectionCreated {

	@Override
	public void onConnectionCreated(HttpServerConnection conn) {
		conn.setHttpRequestReceived(new ConfigCenterRequestCreated());
	}

}
