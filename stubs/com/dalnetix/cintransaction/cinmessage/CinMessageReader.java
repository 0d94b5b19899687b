// Stand-in for the maker's framework (not its code): reads what CinMessage.toBytes wrote.
package com.dalnetix.cintransaction.cinmessage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class CinMessageReader {
	public CinMessage load(byte[] data) throws Exception {
		return load(data, new CinMessage((byte) 0));
	}

	/** Fills msg, whose type is taken from the data. */
	public <T extends CinMessage> T load(byte[] data, T msg) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		msg.type = in.readByte();
		for (int n = in.readInt(); n > 0; n--) {
			byte id = in.readByte();
			msg.addHeader(new CinHeader(id, in.readNBytes(in.readInt())));
		}
		for (int n = in.readInt(); n > 0; n--)
			msg.addBody(in.readNBytes(in.readInt()));
		return msg;
	}
}
