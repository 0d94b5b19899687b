// Stand-in for the maker's framework (not its code).
package com.dalnetix.http.message;

public enum HttpResponseCode {
	OK(200), NOTFOUND(404);

	public final int code;

	HttpResponseCode(int code) {
		this.code = code;
	}
}
