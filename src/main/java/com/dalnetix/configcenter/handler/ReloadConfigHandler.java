/*
 * Reloads primary and secondary configuration over HTTP and reapplies this process's own settings;
 * initConfigFromDB runs last because it reads the freshly loaded configList, and any failure
 * propagates before the OK reply.
 */
package com.dalnetix.configcenter.handler;

import com.dalnetix.event.handler.CinHttpEventHandler;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;

public class ReloadConfigHandler extends CinHttpEventHandler{

	@Override
	public void handle() throws Exception {
		PrimaryConfigManager.reloadPrimaryConfig();
		SecondaryConfigManager.reloadSecondaryConfig();
		PrimaryConfigManager.initConfigFromDB();
		HttpResponse resp = new HttpResponse(HttpResponseCode.OK,_request);
		resp.addBody("config reload ok");
		_connection.sendResponse(resp);
	}

}
