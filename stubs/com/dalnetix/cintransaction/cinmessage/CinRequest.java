// Stand-in for the maker's framework (not its code): the message type is the method.
package com.dalnetix.cintransaction.cinmessage;

public class CinRequest extends CinMessage {
	public CinRequest(byte method) {
		super(method);
	}

	public byte getMethod() {
		return type;
	}
}
