/*
 * Holds the primary configuration rows in memory and derives settings from them.
 * reloadPrimaryConfig replaces configList from the database and records in changeList which rows
 * are new or altered since the previous load; the other methods read configList, so they need a
 * load first. initConfigFromDB picks this process's own settings and pushes them into the stack
 * configuration. notifyPrimaryConfigChanged reloads and then tells router-dependent services to
 * refresh.
 */
package com.dalnetix.configcenter.handler;

import com.dalnetix.cinconfig.CinConfigEntity;
import com.dalnetix.cinconfig.CinConfigure;
import com.dalnetix.cinconnection.CinStack;
import com.dalnetix.cinconnection.CinStackConfiguration;
import com.dalnetix.cinrouter.CinRouter;
import com.dalnetix.cinrouter.CinServiceName;
import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.configcenter.common.ConfigCenterConfig;
import com.dalnetix.configcenter.common.ConfigHeader;
import com.dalnetix.configcenter.common.SyncStatus;
import com.dalnetix.configcenter.entity.Cin_config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrimaryConfigManager {
	private static CinTracer	tracer	= CinTracer.getInstance(SecondaryConfigManager.class);
	/**
	 * Maps service name to module name to the changed row; it is rebuilt on each reload and left
	 * empty by the first one.
	 */
	public static HashMap<String,HashMap<String,Cin_config>> changeList	= new HashMap<String,HashMap<String,Cin_config>>();
	private static final String SERVICEIPENDPOINT	= "ServiceIpEndPoint";
	private static final String TASKWAITTIME		= "TaskWaitTime";
	private static final String WORDFILTERTASKTIME	= "WordfilterTaskTime";
	
	public static List<Cin_config> configList;
	public static void reloadPrimaryConfig() throws Exception
	{
		Cin_config entity = new Cin_config();
		try
		{
			// The new list is built in full before being swapped in, so readers of configList
			// never see a partial load; on any failure the old list stays and the failure is thrown.
			List<Cin_config> newConfig = entity.select();
			ArrayList<Cin_config> newconfiglist = new ArrayList<Cin_config>();
			for(Cin_config c : newConfig)
			{
				newconfiglist.add(c);
			}
			changeList.clear();
			
			// On the first load there is nothing to compare against, so changeList stays empty.
			if(configList != null)
			{
				for(Cin_config configNew : newConfig)
				{
					boolean flag = false;
					// A new row counts as changed when no old row matches it on all five fields;
					// removed rows are never recorded, only added or altered ones.
					for(Cin_config configOld : configList)
					{
						flag = isEqual(configNew, configOld);
						if(flag)
							break;
					}
					//说明找到了修改项
					if(!flag)
					{
						//是否通配符
						if(configNew.servicename.equals("*"))
						{
							// A wildcard-service change is filed under every CinServiceName.
							for(CinServiceName csn : CinServiceName.values())
							{
								if(!changeList.containsKey(csn.toString()))
									changeList.put(csn.toString(), new HashMap<String,Cin_config>());
								changeList.get(csn.toString()).put(configNew.modulename, configNew);
							}
						}
						else
						{
							if(!changeList.containsKey(configNew.servicename))
								changeList.put(configNew.servicename, new HashMap<String,Cin_config>());
							//如果配置了多个则以最后一个为准
							changeList.get(configNew.servicename).put(configNew.modulename, configNew);
						}
					}					
				}
				configList = newconfiglist;
			}else{
				configList = newconfiglist;
			}
		}catch(Exception e)
		{
			tracer.error("reload config failed", e);
			throw e;
		}

	}
	
	public static boolean isEqual(Cin_config configNew,Cin_config configOld)
	{
		// All five fields must match, so a row that differs only in value or only in computer name
		// is a change.
		return configNew.computername.equals(configOld.computername) 
				&& configNew.servicename.equals(configOld.servicename) 
				&& configNew.modulename.equals(configOld.modulename) 
				&& configNew.keyword.equals(configOld.keyword) 
				&& configNew.value.equals(configOld.value);
	}
	
	public void notifyPrimaryConfigChanged() throws Exception
	{
		reloadPrimaryConfig();
		// Of all service names only MessageProxy, VideoCenterSystem and VideoCenter are contacted,
		// and requests are sent without waiting for or checking replies.
		for(CinServiceName name : CinServiceName.values())
		{
			if(name.equals(CinServiceName.MessageProxy) || name.equals(CinServiceName.VideoCenterSystem))
			{
				for(InetSocketAddress inetTarget : CinRouter.takeServiceRoute(name))
				{
					// Method 125 with header 13 set to 2 and a body message naming module
					// CinRouter.
					CinRequest request = new CinRequest((byte) 125);
					request.addHeader(new CinHeader((byte) 13, 2L));
					CinMessage msg = new CinMessage((byte) 125);
					msg.addHeader(new CinHeader(ConfigHeader.ModuleNameHeader,"CinRouter"));
					request.addBody(msg.toBytes());
					CinTransaction transaction = CinStack.instance().createTransaction(inetTarget, request);
					transaction.SendRequest();
				}
			}
			if(name.equals(CinServiceName.VideoCenter))
			{
				for(InetSocketAddress inetTarget : CinRouter.takeServiceRoute(name))
				{
					CinRequest request = new CinRequest((byte) 125);
					request.addHeader(new CinHeader((byte) 13, 2L));
					CinMessage msg = new CinMessage((byte) 125);
					msg.addHeader(new CinHeader(ConfigHeader.ModuleNameHeader,"CinRouter"));
					request.addBody(msg.toBytes());
					CinTransaction transaction = CinStack.instance().createTransaction(inetTarget, request);
					transaction.SendRequest();
					// VideoCenter also gets a second request, method 28 with header 13 set to 51,
					// on a new transaction to the same address.
					request = new CinRequest((byte) 28);
					request.addHeader(new CinHeader((byte) 13, 51L));
					transaction = CinStack.instance().createTransaction(inetTarget, request);
					transaction.SendRequest();
				}
			}
		}
	}
	
	public static Cin_config getHttpPortConfig()
	{
		Cin_config portConfig = null;
		// Requires configList to be loaded; with several matching rows the last one wins, and null
		// means there is no HttpServerPort row.
		for(Cin_config config : configList)
		{
			if(config.modulename.equals(CinServiceName.ConfigCenter.name()) &&
					config.servicename.equals(CinServiceName.ConfigCenter.name()) && 
					config.keyword.equals("HttpServerPort"))
				portConfig = config;
		}
		return portConfig;
	}
	
	public static Cin_config initConfigFromDB()
	{
		Cin_config ipconfig = null;
		HashMap<String,SyncStatus> stats = new HashMap<String, SyncStatus>();
		CinConfigEntity map	= new CinConfigEntity();
		for(Cin_config config : configList)
		{
			// These three ConfigCenter checks run before the service filter below; for each the
			// last matching row wins, and a non-numeric TaskWaitTime throws NumberFormatException.
			if(config.modulename.equals(CinServiceName.ConfigCenter.name()) &&
					config.servicename.equals(CinServiceName.ConfigCenter.name()) && 
					config.keyword.equals(SERVICEIPENDPOINT))
				ipconfig = config;
			if(config.modulename.equals(CinServiceName.ConfigCenter.name()) &&
					config.servicename.equals(CinServiceName.ConfigCenter.name()) && 
					config.keyword.equals(TASKWAITTIME))
				ConfigCenterConfig.taskWaitTime = Integer.parseInt(config.value);
			if(config.modulename.equals(CinServiceName.ConfigCenter.name()) &&
					config.servicename.equals(CinServiceName.ConfigCenter.name()) && 
					config.keyword.equals(WORDFILTERTASKTIME))
				ConfigCenterConfig.wordfilterTaskTime = config.value;
			// From here only rows for any service or for this process's service count, ranked as
			// in LoadPrimaryConfigHandler: exact, then this computer under any service, then this
			// service on any computer, then a full wildcard.
			if(!config.servicename.equals("*") && !config.servicename.equals(CinConfigure.serviceName)) 
				continue;
			// Unlike the per-module handler, the status is keyed by keyword alone, so rows from
			// different modules that share a keyword compete for one entry.
			SyncStatus stat = stats.get(config.keyword);
			if(stat == null)
			{
				stat = new SyncStatus();
				stats.put(config.keyword, stat);
			}
			if(config.servicename.equals(CinConfigure.serviceName) && config.computername.equals(CinConfigure.computerName))
			{
				map.put(config.keyword, config.value);
				stat.setServiceNameMatched(true);
				stat.setComputerNameMatched(true);
				continue;
			}
			if(config.servicename.equals("*") && config.computername.equals("*"))
			{
				if(!stat.isServiceNameMatched() && !stat.isComputerNameMatched())
					map.put(config.keyword, config.value);
				continue;
			}
			if(config.servicename.equals(CinConfigure.serviceName) && config.computername.equals("*"))
			{
				if(!stat.isServiceNameMatched() && !stat.isComputerNameMatched())
				{
					map.put(config.keyword, config.value);
					stat.setServiceNameMatched(true);
				}
				continue;
			}
			if(config.servicename.equals("*") && config.computername.equals(CinConfigure.computerName))
			{
				if(!stat.isComputerNameMatched())
				{
					map.put(config.keyword, config.value);
					stat.setServiceNameMatched(false);
					stat.setComputerNameMatched(true);
				}
			}
		}
		// The chosen keyword values go to the stack configuration; the ServiceIpEndPoint row is
		// returned, or null if none exists.
		CinStackConfiguration.GetInstanceFromDB().setValues(map);
		return ipconfig;
	}
	

	
}
