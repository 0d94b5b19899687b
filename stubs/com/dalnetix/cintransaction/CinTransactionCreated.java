// Stand-in for the maker's framework (not its code).
package com.dalnetix.cintransaction;

public interface CinTransactionCreated {
	void onTransactionCreated(CinTransaction trans);
}
