// Stand-in for the maker's framework (not its code): picks a handler class by the request's
// method and its event (header 13).
package com.dalnetix.event.handler;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.util.HashMap;
import java.util.Map;

public class CinEventHandlerManager {
	private static final Map<String, Class<?>> _handlers = new HashMap<String, Class<?>>();

	public static void initialize(byte method, int event, Class<?> handler) {
		_handlers.put(method + ":" + event, handler);
	}

	public static CinEventHandler getHandler(CinTransaction trans) throws Exception {
		CinHeader event = trans.request().getHeader((byte) 13);
		Class<?> c = event == null ? null : _handlers.get(trans.request().getMethod() + ":" + event.getInt64());
		if (c == null)
			return null;
		CinEventHandler handler = (CinEventHandler) c.getDeclaredConstructor().newInstance();
		handler._transaction = trans;
		return handler;
	}
}
