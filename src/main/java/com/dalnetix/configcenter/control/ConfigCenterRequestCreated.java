/*
 * Dispatches each HTTP request to the handler CinHttpEventHandlerManager finds for it, answering
 * 404 when none matches.
 */
package com.dalnetix.configcenter.control;

import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.crypto.CinBase64;
import com.dalnetix.event.handler.CinHttpEventHandler;
import com.dalnetix.event.handler.CinHttpEventHandlerManager;
import com.dalnetix.http.common.HttpRequestReceived;
import com.dalnetix.http.connection.HttpServerConnection;
import com.dalnetix.http.message.HttpRequest;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;

import java.nio.ByteBuffer;

public class ConfigCenterRequestCreated extends HttpRequestReceived {
	private static CinTracer tracer = CinTracer
			.getInstance(ConfigCenterRequestCreated.class);

	@Override
	public void onRequestReceived(HttpServerConnection connection,
			HttpRequest request) throws Exception {
		try {
			CinHttpEventHandler handler = CinHttpEventHandlerManager
					.getHandler(connection, request);
			if (handler != null)
				handler.handle();
			else {
				HttpResponse resp = new HttpResponse(HttpResponseCode.NOTFOUND,
						request);
				connection.sendResponse(resp);
			}
		} catch (Exception e) {
			// A handler failure is still answered with HTTP 200; the error travels in the body as
			// Base64 text of a CinMessage of type -126, the same code the Cin transaction path
			// sends on failure. If sending this reply throws, the exception leaves the method
			// before the error is logged.
			HttpResponse resp = new HttpResponse(HttpResponseCode.OK, request);
			CinMessage msg = new CinMessage((byte) -126);
			byte[] b = CinBase64.encode(msg.toBytes()).getBytes();
			resp.addBody(ByteBuffer.wrap(b));
			connection.sendResponse(resp);
			tracer.error("Handle Http request error", e);
		}

	}

}
