// Stand-in for the maker's framework (not its code).
package com.dalnetix.cintransaction.cinmessage;

import java.nio.charset.StandardCharsets;

public class CinBody {
	private final byte[] _value;

	public CinBody(byte[] value) {
		_value = value == null ? new byte[0] : value;
	}

	public CinBody(String value) {
		this(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] getValue() {
		return _value;
	}
}
