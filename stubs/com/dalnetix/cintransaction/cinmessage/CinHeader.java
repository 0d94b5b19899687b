// Stand-in for the maker's framework (not its code): an id and a value; numbers are kept as
// 8 bytes big-endian, text as UTF-8.
package com.dalnetix.cintransaction.cinmessage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class CinHeader {
	final byte id;
	final byte[] value;

	public CinHeader(byte id, byte[] value) {
		this.id = id;
		this.value = value == null ? new byte[0] : value;
	}

	public CinHeader(byte id, long value) {
		this(id, ByteBuffer.allocate(8).putLong(value).array());
	}

	public CinHeader(byte id, String value) {
		this(id, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public String getString() {
		return new String(value, StandardCharsets.UTF_8);
	}

	public long getInt64() {
		long v = 0;
		for (byte b : value)
			v = (v << 8) | (b & 0xFF);
		return v;
	}
}
