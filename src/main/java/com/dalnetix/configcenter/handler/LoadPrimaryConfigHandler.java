/*
 * Answers a request for one module's primary settings by reading service, computer and module
 * names from a message nested in the request body and picking one value per keyword from
 * PrimaryConfigManager.configList. Rows are ranked exact service and computer first, then any
 * service on this computer, then this service on any computer, then a full wildcard. A SyncStatus
 * per keyword remembers which level has already won, and the reply carries one nested message per
 * chosen keyword.
 */
package com.dalnetix.configcenter.handler;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.configcenter.common.ConfigHeader;
import com.dalnetix.configcenter.common.SyncStatus;
import com.dalnetix.configcenter.entity.Cin_config;
import com.dalnetix.event.handler.CinEventHandler;

import java.util.HashMap;

public class LoadPrimaryConfigHandler extends CinEventHandler{

	public void handle() throws Exception
	{
		CinMessageReader reader = new CinMessageReader();
		CinMessage	reqbody	= reader.load(_transaction.request().getBody().getValue());
		String servicename = reqbody.getHeader(ConfigHeader.ServiceNameHeader).getString();
		String computername = reqbody.getHeader(ConfigHeader.ComputerNameHeader).getString();
		String modulename = reqbody.getHeader(ConfigHeader.ModuleNameHeader).getString();
		HashMap<String, SyncStatus> stats = new HashMap<String, SyncStatus>();
		HashMap<String, String> retmap = new HashMap<String, String>();
		// Example for one keyword with rows (*,*)=1, (svc,*)=2, (*,host)=3 in that order: 1 is
		// put, 2 replaces it and marks the service, 3 replaces it because the computer is still
		// unmarked, so 3 is returned; reversing the rows gives the same answer, but of two exact
		// rows the later wins.
		for(Cin_config config : PrimaryConfigManager.configList)
		{
			if(config.modulename.equals(modulename))
			{
				// Rows for another service or another computer still create a status entry but
				// fall through every branch.
				SyncStatus stat = stats.get(config.keyword);
				if(stat == null)
				{
					stat = new SyncStatus();
					stats.put(config.keyword, stat);
				}
				if(config.servicename.equals(servicename) && config.computername.equals(computername))
				{
					retmap.put(config.keyword, config.value);
					stat.setServiceNameMatched(true);
					stat.setComputerNameMatched(true);
					continue;
				}
				if(config.servicename.equals("*") && config.computername.equals("*"))
				{
					if(!stat.isServiceNameMatched() && !stat.isComputerNameMatched())
						retmap.put(config.keyword, config.value);
					continue;
				}
				if(config.servicename.equals(servicename) && config.computername.equals("*"))
				{
					if(!stat.isServiceNameMatched() && !stat.isComputerNameMatched())
					{
						retmap.put(config.keyword, config.value);
						stat.setServiceNameMatched(true);
					}
					continue;
				}
				if(config.servicename.equals("*") && config.computername.equals(computername))
				{
					if(!stat.isComputerNameMatched())
					{
						retmap.put(config.keyword, config.value);
						stat.setServiceNameMatched(false);
						stat.setComputerNameMatched(true);
					}
				}
			}
		}
		CinResponse response = new CinResponse(_transaction.request());
		for(String key : retmap.keySet())
		{
			// Each keyword becomes its own message, with a ConfigName header holding the key and
			// the value as its body; HashMap iteration gives no fixed order.
			CinMessage body = new CinMessage((byte) 1);
			body.addHeader(new CinHeader(ConfigHeader.ConfigName, key));
			body.addBody(new CinBody(retmap.get(key)));
			response.addBody(new CinBody(body.toBytes()));			
		}
		_transaction.SendResponse(response);
	}
	
}
