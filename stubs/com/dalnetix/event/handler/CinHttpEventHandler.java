// Stand-in for the maker's framework (not its code).
package com.dalnetix.event.handler;

import com.dalnetix.http.connection.HttpServerConnection;
import com.dalnetix.http.message.HttpRequest;

public abstract class CinHttpEventHandler {
	protected HttpRequest _request;
	protected HttpServerConnection _connection;

	public abstract void handle() throws Exception;
}
