// Stand-in for the maker's framework (not its code).
package com.dalnetix.http.message;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class HttpResponse {
	public final HttpResponseCode code;
	public final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public HttpResponse(HttpResponseCode code) {
		this.code = code;
	}

	public HttpResponse(HttpResponseCode code, HttpRequest request) {
		this(code);
	}

	public void addBody(String text) {
		body.writeBytes(text.getBytes(StandardCharsets.UTF_8));
	}

	public void addBody(ByteBuffer data) {
		byte[] b = new byte[data.remaining()];
		data.get(b);
		body.writeBytes(b);
	}
}
