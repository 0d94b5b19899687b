// Stand-in for the maker's framework (not its code).
package com.dalnetix.http.common;

import com.dalnetix.http.connection.HttpServerConnection;
import com.dalnetix.http.message.HttpRequest;

public abstract class HttpRequestReceived {
	public abstract void onRequestReceived(HttpServerConnection connection, HttpRequest request) throws Exception;
}
