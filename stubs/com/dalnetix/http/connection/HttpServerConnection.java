// Stand-in for the maker's framework (not its code): one exchange of the JDK's HTTP server.
package com.dalnetix.http.connection;

import com.dalnetix.http.common.HttpRequestReceived;
import com.dalnetix.http.message.HttpResponse;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

public class HttpServerConnection {
	private final HttpExchange _exchange;
	private HttpRequestReceived _received;

	public HttpServerConnection(HttpExchange exchange) {
		_exchange = exchange;
	}

	public void setHttpRequestReceived(HttpRequestReceived received) {
		_received = received;
	}

	public HttpRequestReceived getHttpRequestReceived() {
		return _received;
	}

	public void sendResponse(HttpResponse response) throws IOException {
		byte[] body = response.body.toByteArray();
		_exchange.sendResponseHeaders(response.code.code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = _exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
