/*
 * Caches secondary configuration rows per table and tells other services when tables change. Each
 * table's rows come from an entity class created by reflection and loaded through
 * SecondaryConfigInterface, and secondaryConfigList is what LoadSecondaryConfigHandler serves.
 * notifySecondaryConfigChanged reloads the named tables and then sends notifications whose outcome
 * is only logged.
 */
package com.dalnetix.configcenter.handler;

import com.dalnetix.cinconnection.CinStack;
import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cinrouter.CinRouter;
import com.dalnetix.cinrouter.CinServiceName;
import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.configcenter.common.ConfigHeader;
import com.dalnetix.configcenter.entity.SecondaryConfigInterface;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondaryConfigManager {
	private static	CinTracer	cinTracer	= CinTracer.getInstance(SecondaryConfigManager.class);
	/**
	 * Keyed by the entity's getTableName(), which may differ from the class name used to load it;
	 * a reload replaces only that table's list.
	 */
	public static HashMap<String,List<CinDbEntity>> secondaryConfigList = new HashMap<String,List<CinDbEntity>>();
	private final static String prefix = "com.dalnetix.configcenter.entity.";

	public static void reloadSecondaryConfig(String tablename) throws Exception
	{		
		// The argument must name a class in the entity package that implements
		// SecondaryConfigInterface and is a CinDbEntity, or forName or the casts throw.
		SecondaryConfigInterface entity =(SecondaryConfigInterface) Class.forName(prefix + tablename).newInstance();
		secondaryConfigList.put(((CinDbEntity)entity).getTableName(), entity.loadSecondaryConfig());
	
	}
	
	public void notifySecondaryConfigChanged(List<String> tablelist) throws Exception {
		for(String s : tablelist)
		{
			// All tables are reloaded before any notification, so a failed reload stops the method
			// with nothing sent.
			reloadSecondaryConfig(s);
		}
		for(CinServiceName name : CinServiceName.values())
		{
			if(name != CinServiceName.ConfigCenter)
			{
				List<InetSocketAddress> serverlist = new ArrayList<InetSocketAddress>();
				for(InetSocketAddress inetTarget : CinRouter.takeServiceRoute(name))
				{
					// Each address is notified only once per service, even when that service
					// lists it several times.
					if(serverlist.contains(inetTarget))
						continue;
					else
						serverlist.add(inetTarget);
					for(String s : tablelist)
					{
						// Only two pairings send anything, Cin_NavConfig to Nav and cin_wordfilter
						// to MessageCenter; a table listed twice is notified twice.
						if(s.equals("Cin_NavConfig") && name.toString().equals("Nav"))
						{
							// Method 125 with header 13 set to 4 and two body messages naming
							// modules cin_nav and cin_clientupdate.
							CinRequest request = new CinRequest((byte) 125);
							request.addHeader(new CinHeader((byte) 13, 4L));
							CinMessage msg = new CinMessage((byte) 125);
							msg.addHeader(new CinHeader(ConfigHeader.ModuleNameHeader,"cin_nav"));
							request.addBody(msg.toBytes());
							msg = new CinMessage((byte) 125);
							msg.addHeader(new CinHeader(ConfigHeader.ModuleNameHeader,"cin_clientupdate"));
							request.addBody(msg.toBytes());
							sendNotify(inetTarget,request);
						}
					    else if(s.equals("cin_wordfilter") && name.toString().equals("MessageCenter"))
						{
							CinRequest request = new CinRequest((byte) 2);
							// Headers 1 and 2 each carry the current time in milliseconds, read
							// separately, and header 13 is set to 112.
							request.addHeader(new CinHeader((byte) 1, System.currentTimeMillis()));
							request.addHeader(new CinHeader((byte) 2, System.currentTimeMillis()));
							request.addHeader(new CinHeader((byte) 13, 112L));
							CinMessage msg = new CinMessage((byte) 125);
							msg.addHeader(new CinHeader(ConfigHeader.ModuleNameHeader,"cin_wordfilter"));
							request.addBody(msg.toBytes());
							sendNotify(inetTarget,request);
						}
					
					}
				}				
			}
		}
	}
	
	public static void reloadSecondaryConfig() throws Exception
	{
		// Each registered entity key is passed on as a class name, so keys must match class names
		// in the entity package.
		for(String s : CinDbEntity.getEntities().keySet())
		{
			if(SecondaryConfigInterface.class.isAssignableFrom(CinDbEntity.getEntities().get(s)))
			{
				reloadSecondaryConfig(s);
			}
			
		}


	}
	
	private void sendNotify(InetSocketAddress inetTarget,CinRequest request) throws Exception{
		CinStack.initialize();
		CinTransaction	tx	= CinStack.instance().createTransaction(inetTarget, request);
		// The callbacks only log the outcome; sendNotify returns right after sending without
		// waiting for it.
		tx.TransactionEvent = new CinTransactionEvent()
		{
			@Override
			public void onTimeout(CinTransaction cinTransaction) {
				cinTracer.info("连接超时");
			}

			@Override
			public void onSendFailed(CinTransaction cinTransaction) {
				cinTracer.info("发送失败");
			}

			@Override
			public void onResponseReceived(CinTransaction trans, CinResponse response) {
				cinTracer.info("更新成功");
			}
		};
		tx.SendRequest();
	}
	
}
