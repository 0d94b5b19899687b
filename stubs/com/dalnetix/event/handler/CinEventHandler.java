// Stand-in for the maker's framework (not its code).
package com.dalnetix.event.handler;

import com.dalnetix.cintransaction.CinTransaction;

public abstract class CinEventHandler {
	protected CinTransaction _transaction;

	public abstract void handle() throws Exception;
}
