// Stand-in for the maker's framework (not its code): the path and query of a request.
package com.dalnetix.http.message;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class HttpRequest {
	private final URI _uri;

	public HttpRequest(URI uri) {
		_uri = uri;
	}

	public String getPath() {
		return _uri.getPath();
	}

	/** The first value of the query parameter, or null when absent. */
	public String getQuery(String name) {
		if (_uri.getRawQuery() == null)
			return null;
		for (String pair : _uri.getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name))
				return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
		}
		return null;
	}
}
