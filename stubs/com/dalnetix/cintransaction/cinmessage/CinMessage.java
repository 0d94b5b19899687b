// Stand-in for the maker's framework (not its code). Encoding: type byte; header count, then
// id byte, length and value of each; body count, then length and value of each.
package com.dalnetix.cintransaction.cinmessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class CinMessage {
	byte type;
	final List<CinHeader> headers = new ArrayList<CinHeader>();
	final List<CinBody> bodies = new ArrayList<CinBody>();

	public CinMessage(byte type) {
		this.type = type;
	}

	public void addHeader(CinHeader header) {
		headers.add(header);
	}

	public void addBody(CinBody body) {
		bodies.add(body);
	}

	public void addBody(byte[] body) {
		bodies.add(new CinBody(body));
	}

	public CinHeader getHeader(byte id) {
		for (CinHeader h : headers)
			if (h.id == id)
				return h;
		return null;
	}

	public CinBody getBody() {
		return bodies.isEmpty() ? null : bodies.get(0);
	}

	public List<CinBody> getBodies() {
		return bodies;
	}

	public byte[] toBytes() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		try {
			out.writeByte(type);
			out.writeInt(headers.size());
			for (CinHeader h : headers) {
				out.writeByte(h.id);
				out.writeInt(h.value.length);
				out.write(h.value);
			}
			out.writeInt(bodies.size());
			for (CinBody b : bodies) {
				out.writeInt(b.getValue().length);
				out.write(b.getValue());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return buf.toByteArray();
	}
}
