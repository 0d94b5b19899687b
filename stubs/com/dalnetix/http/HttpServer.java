// Stand-in for the maker's framework (not its code): on the JDK's com.sun.net.httpserver; each
// request runs on a pool thread, so a handler may block.
package com.dalnetix.http;

import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.http.common.HttpConnectionCreated;
import com.dalnetix.http.connection.HttpServerConnection;
import com.dalnetix.http.message.HttpRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class HttpServer {
	private static final CinTracer tracer = CinTracer.getInstance(HttpServer.class);
	private static HttpServer _instance;

	public static synchronized void initialize() {
		if (_instance == null)
			_instance = new HttpServer();
	}

	public static HttpServer getInstance() {
		return _instance;
	}

	public void listen(InetSocketAddress address, HttpConnectionCreated created) throws IOException {
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(address, 0);
		server.createContext("/", exchange -> {
			try {
				HttpServerConnection conn = new HttpServerConnection(exchange);
				created.onConnectionCreated(conn);
				conn.getHttpRequestReceived().onRequestReceived(conn, new HttpRequest(exchange.getRequestURI()));
			} catch (Exception e) {
				tracer.error("http request failed", e);
			} finally {
				exchange.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}
}
