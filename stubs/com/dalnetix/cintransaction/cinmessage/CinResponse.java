// Stand-in for the maker's framework (not its code): the message type is the status.
package com.dalnetix.cintransaction.cinmessage;

public class CinResponse extends CinMessage {
	public CinResponse(CinRequest request) {
		this(request, (byte) 0x80);
	}

	public CinResponse(CinRequest request, byte status) {
		super(status);
	}

	public byte getStatusCode() {
		return type;
	}
}
