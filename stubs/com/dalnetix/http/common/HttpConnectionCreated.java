// Stand-in for the maker's framework (not its code).
package com.dalnetix.http.common;

import com.dalnetix.http.connection.HttpServerConnection;

public interface HttpConnectionCreated {
	void onConnectionCreated(HttpServerConnection conn);
}
