// Stand-in for the maker's framework (not its code): a request with the way to send it (client)
// or to answer it on the connection it came on (server); CinStack supplies both.
package com.dalnetix.cintransaction;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.function.Consumer;

public class CinTransaction {
	public CinTransactionEvent TransactionEvent;
	private final CinRequest _request;
	private final Consumer<CinTransaction> _send;
	private final Consumer<CinResponse> _answer;

	public CinTransaction(CinRequest request, Consumer<CinTransaction> send, Consumer<CinResponse> answer) {
		_request = request;
		_send = send;
		_answer = answer;
	}

	public CinRequest request() {
		return _request;
	}

	/** Returns at once; TransactionEvent is called later on a stack thread. */
	public void SendRequest() {
		_send.accept(this);
	}

	public void SendResponse(CinResponse response) {
		_answer.accept(response);
	}

	public void SendResponse(byte status) {
		SendResponse(new CinResponse(_request, status));
	}
}
