// Stand-in for the maker's framework (not its code): exactly one of these is called per sent
// request, on a stack thread.
package com.dalnetix.cintransaction;

import com.dalnetix.cintransaction.cinmessage.CinResponse;

public interface CinTransactionEvent {
	void onResponseReceived(CinTransaction cinTransaction, CinResponse response);

	void onTimeout(CinTransaction cinTransaction);

	void onSendFailed(CinTransaction cinTransaction);
}
