// Stand-in for the maker's framework (not its code): picks a handler class by the request
// path, "/reload" for "reload".
package com.dalnetix.event.handler;

import com.dalnetix.http.connection.HttpServerConnection;
import com.dalnetix.http.message.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class CinHttpEventHandlerManager {
	private static final Map<String, Class<?>> _handlers = new HashMap<String, Class<?>>();

	public static void initialize(String name, Class<?> handler) {
		_handlers.put("/" + name, handler);
	}

	public static CinHttpEventHandler getHandler(HttpServerConnection connection, HttpRequest request)
			throws Exception {
		Class<?> c = _handlers.get(request.getPath());
		if (c == null)
			return null;
		CinHttpEventHandler handler = (CinHttpEventHandler) c.getDeclaredConstructor().newInstance();
		handler._connection = connection;
		handler._request = request;
		return handler;
	}
}
