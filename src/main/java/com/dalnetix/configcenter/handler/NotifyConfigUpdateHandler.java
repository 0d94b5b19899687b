/*
 * Serves an HTTP call that tells the endpoints of one routed service, or of every service when srv
 * is all, to update their configuration. notifyUpdateConfig sends one request per endpoint in turn
 * and blocks the handler thread on lockObj until a transaction callback wakes it. It then records
 * ok or fail for that endpoint in a map that is returned as JSON.
 */
package com.dalnetix.configcenter.handler;

import com.alibaba.fastjson.JSON;
import com.dalnetix.cinconnection.CinStack;
import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.configcenter.common.RouteMap;
import com.dalnetix.configcenter.common.RouteMapHelper;
import com.dalnetix.event.handler.CinHttpEventHandler;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyConfigUpdateHandler extends CinHttpEventHandler{
	private static CinTracer _tracer = CinTracer.getInstance(NotifyConfigUpdateHandler.class);
	@Override
	public void handle() throws Exception {
		String serviceName = _request.getQuery("srv");
		_tracer.info("begin notify service name : " + serviceName);
		HttpResponse resp = new HttpResponse(HttpResponseCode.OK,_request);
		Map<String,String> respBody = new HashMap<String,String>();
		if(serviceName.equals("all"))
		{
			List<RouteMap> maps = RouteMapHelper.getAllRouteMap();
			// No route maps, or no map for the named service, gives a NOTFOUND response with no
			// body.
			if(maps == null || maps.size() == 0)
			{
				_connection.sendResponse(new HttpResponse(HttpResponseCode.NOTFOUND));
				return;
			}
			for(RouteMap map : maps)
			{
				// All maps share one result map keyed by endpoint, so an endpoint listed under two
				// services keeps only the later outcome.
				notifyUpdateConfig(map,respBody);
			}
			resp.addBody(JSON.toJSONString(respBody));
			_connection.sendResponse(resp);
			return;
		}
		
		RouteMap map = RouteMapHelper.getRouteMap(serviceName);
		if(map == null)
		{
			_connection.sendResponse(new HttpResponse(HttpResponseCode.NOTFOUND));
			return;
		}
		notifyUpdateConfig(map,respBody);
		resp.addBody(JSON.toJSONString(respBody));
		_connection.sendResponse(resp);
	}
	
	private void notifyUpdateConfig(RouteMap map,Map<String,String> respBody) throws InterruptedException{
		for(String ep : map.getEndpoints())
		{
			CinRequest request = createRequest();
			// Endpoints are host:port strings, so host:9000 splits into the host name and port
			// 9000.
			String[] strs = ep.split(":");
			final AsyncResult asyncResult = new AsyncResult();
			CinTransaction	transaction = CinStack.instance().createTransaction(new InetSocketAddress(strs[0], Integer.parseInt(strs[1])), request );
			transaction.TransactionEvent = new CinTransactionEvent() {
				
				@Override
				public void onTimeout(CinTransaction cinTransaction) {
					synchronized (lockObj) {
						lockObj.notify();
					}
				}
				
				@Override
				public void onSendFailed(CinTransaction cinTransaction) {
					synchronized (lockObj) {
						lockObj.notify();
					}
				}
				
				@Override
				public void onResponseReceived(CinTransaction cinTransaction, CinResponse response) {
					synchronized (lockObj) {
						// Only status 0x80 counts as success; any other status, a timeout or a
						// send failure just wakes the waiting thread and leaves the result false.
						if(response.getStatusCode() == (byte) 0x80)
						{
							asyncResult.setBoolResult(true);
							lockObj.notify();
						}
						else
							lockObj.notify();
					}
				}
			};
			// the callbacks can only notify once wait() has released the lock
			synchronized (lockObj) {
				transaction.SendRequest();
				lockObj.wait();
			}
			// The result is read after wait() returns, relying on the callback having set it while
			// holding lockObj.
			if(asyncResult.isBoolResult())
				respBody.put(ep, "ok");
			else
				respBody.put(ep, "fail");
		}
	}
	
	private CinRequest createRequest()
	{
		// The request carries header 13 set to 255 and no body.
		CinRequest request = new CinRequest((byte) 1);
		request.addHeader(new CinHeader((byte) 13, 255L));
		return request;
	}
	
	private static class AsyncResult
	{
		private boolean boolResult;

		public boolean isBoolResult() {
			return boolResult;
		}

		public void setBoolResult(boolean boolResult) {
			this.boolResult = boolResult;
		}
	}

	/**
	 * Per-instance lock shared by the send loop and the callbacks of whichever transaction is
	 * pending.
	 */
	private Object lockObj = new Object();
}
