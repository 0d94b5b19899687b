/*
 * Runs the registered handler for each new Cin transaction and answers -126 when handling fails.
 */
package com.dalnetix.configcenter.control;

import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionCreated;
import com.dalnetix.event.handler.CinEventHandlerManager;

class ConfigCenterTransactionCreated implements CinTransactionCreated {

	@Override
	public void onTransactionCreated(CinTransaction trans) {
		try {
			/**查找对应消息类型的不同的消息处理事件列表**/
			CinEventHandlerManager.getHandler(trans).handle();
		} catch (Exception e) {
			// A null handler from the lookup throws NullPointerException above and also ends here.
			trans.SendResponse((byte) -126);
			CinTracer.getInstance(ConfigCenterTransactionCreated.class).error(
					"Handle On Transaction Created failed", trans.request(), e);
		}
	}

}
