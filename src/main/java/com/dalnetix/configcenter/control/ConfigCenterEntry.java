/*
 * Starts the config center process: it loads database and Cin settings, registers the entity
 * classes, loads primary and secondary config, then binds the Cin stack to a port taken from a
 * database row and an HTTP server for reload and notify requests. Event handlers for message type
 * 125 are registered before the stack listens. ConfigCenterConfig is initialized before its timing
 * fields are read for the version reminder and word filter tasks. Every step runs inside one try,
 * so the first failure skips all later steps.
 */
package com.dalnetix.configcenter.control;

import com.dalnetix.cinconfig.CinConfig;
import com.dalnetix.cinconnection.CinStack;
import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.config.ConfigDbConfig;
import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cinutil.CinCommonHelper;
import com.dalnetix.configcenter.common.ConfigCenterConfig;
import com.dalnetix.configcenter.entity.Cin_ClientUpdateConfig;
import com.dalnetix.configcenter.entity.Cin_NavConfig;
import com.dalnetix.configcenter.entity.Cin_config;
import com.dalnetix.configcenter.entity.Cin_configversion;
import com.dalnetix.configcenter.entity.cin_alarmnumber;
import com.dalnetix.configcenter.entity.cin_language;
import com.dalnetix.configcenter.entity.cin_mobileno_regular;
import com.dalnetix.configcenter.entity.cin_mobilesegment;
import com.dalnetix.configcenter.entity.cin_vdc_mapping;
import com.dalnetix.configcenter.entity.cin_wordfilter;
import com.dalnetix.configcenter.handler.LoadPrimaryConfigHandler;
import com.dalnetix.configcenter.handler.LoadSecondaryConfigHandler;
import com.dalnetix.configcenter.handler.NotifyConfigUpdateHandler;
import com.dalnetix.configcenter.handler.PrimaryConfigManager;
import com.dalnetix.configcenter.handler.ReloadConfigHandler;
import com.dalnetix.configcenter.handler.SecondaryConfigManager;
import com.dalnetix.configcenter.task.ConfigVersionReminder;
import com.dalnetix.configcenter.task.WordfilterTask;
import com.dalnetix.event.handler.CinEventHandlerManager;
import com.dalnetix.event.handler.CinHttpEventHandlerManager;
import com.dalnetix.http.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConfigCenterEntry {

	private static CinTracer tracer = CinTracer
			.getInstance(ConfigCenterEntry.class,true);

	public static void main(String[] args) throws Exception {
		
		try {
			
			// 1.加载默认数据库
			ConfigDbConfig.initialize();

			// 2.加载配置信息
			CinConfig.Initialize();
			
			// 3.注册Cin数据库类
			CinDbEntity.initialize(Cin_config.class, Cin_configversion.class,
					cin_mobilesegment.class, cin_language.class,
					cin_alarmnumber.class,cin_mobileno_regular.class,
					Cin_ClientUpdateConfig.class, Cin_NavConfig.class,
					cin_vdc_mapping.class,cin_wordfilter.class);

			// 4.加载一级配置
			PrimaryConfigManager.reloadPrimaryConfig();
			
		    // 5.加载二级配置
			SecondaryConfigManager.reloadSecondaryConfig();
			
			// 6.加载Cin使用配置信息结构
			Cin_config conf = PrimaryConfigManager.initConfigFromDB();

			// 7.自定义事件处理加载
			CinEventHandlerManager.initialize((byte) 125,
					1, LoadPrimaryConfigHandler.class);
			
            // 8.自定义事件处理加载
			CinEventHandlerManager.initialize((byte) 125,
					3, LoadSecondaryConfigHandler.class);
			
			
            // 9.启动Stack
			CinStack.initialize();
			
			// 10.注册TransactionCreated方法
			CinStack stack = CinStack.instance();
			stack.registerDefaultTransactionCreated(new ConfigCenterTransactionCreated());
			// 11.监听端口
			stack.listen("0.0.0.0", Integer.parseInt(conf.value
					.split(":")[1]));
			
			// 12.初始化CinCommonHelper
			CinCommonHelper.Initialize();
			
			// 13.加载配置中心配置
			ConfigCenterConfig.initialize();
			
			
			//14.HTTP事件处理加载
			CinHttpEventHandlerManager.initialize("reload", ReloadConfigHandler.class);
			CinHttpEventHandlerManager.initialize("notify", NotifyConfigUpdateHandler.class);
			// 15.启动HTTPServer
			Cin_config portConfig = PrimaryConfigManager.getHttpPortConfig();
			// A missing HTTP port row falls back to 13001; otherwise the row's whole value must
			// parse as an int, such as "13002".
			HttpServer.initialize();
			HttpServer
					.getInstance().listen(new InetSocketAddress("0.0.0.0",portConfig == null ? 13001 : Integer.parseInt(portConfig.value)),
							new ConfigCenterHttpConnectionCreated());
			tracer.special("CinCenter start successed.");
			
			// ConfigCenterConfig is initialized above, so taskWaitTime here is its current value,
			// 30 unless changed; the reminder object is not kept.
			new ConfigVersionReminder(ConfigCenterConfig.taskWaitTime);	

			//启动脏词更新task
			Date date=null;
			// A configured time must match "yyyy-MM-dd HH:mm", for example "2020-01-05 03:30", or
			// parse throws and startup fails.
			if(ConfigCenterConfig.wordfilterTaskTime!=null)
			{
				SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				date=dateformat.parse(ConfigCenterConfig.wordfilterTaskTime);
			}
			else{
				Calendar aCalendar=Calendar.getInstance();
				// Calendar is lenient, so adding a day past month end rolls over: started on Jan
				// 31, DATE becomes Feb 1.
				aCalendar.set(Calendar.DATE, aCalendar.get(Calendar.DATE)+1);
				// Only the hour is set; minutes and seconds keep the start time, so a start at
				// 14:25:10 gives 02:25:10 the next day.
				aCalendar.set(Calendar.HOUR_OF_DAY, 2);
				date=aCalendar.getTime();
			}
			new WordfilterTask(date);
			
		} catch (Exception e) {
			// Any startup failure is logged and ends the process, so it never runs half started.
			tracer.special(e.getMessage());
			e.printStackTrace();
			tracer.error("CinCenterEntry.main()", e);
			System.exit(1);
		}
	}

}
