/*
 * Holds the config center's own settings as statics on one instance, created once by initialize
 * and keyed to a table named after the running service.
 */
package com.dalnetix.configcenter.common;

import com.dalnetix.cinconfig.CinConfigEntity;
import com.dalnetix.cinconfig.CinConfigInterface;
import com.dalnetix.cinconfig.CinConfigure;

public class ConfigCenterConfig extends CinConfigInterface {
	
	public static ConfigCenterConfig _instance;
	public static int taskWaitTime=30;
	/**
	 * Null makes startup pick hour 2 of the next day for the word filter task.
	 */
	public static String wordfilterTaskTime=null;

	public static void initialize() throws Exception {
		if (_instance == null) {
			_instance = new ConfigCenterConfig();
			_instance.updateConfig();
		}
	}

	ConfigCenterConfig() {
		_tableName = CinConfigure.serviceName;
	}


	
	@Override
	protected void setValues(CinConfigEntity config) {
		
	}
}
