/*
 * Polls the config version table on each timer tick and compares each row with the last version
 * this task recorded for that table. A newer primary-config version makes the primary manager
 * reload at once. Newer versions of other tables are gathered and passed to the secondary manager
 * in one call. Stored versions are raised only after the reload call returns.
 */
package com.dalnetix.configcenter.task;

import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cinutil.CinUtil;
import com.dalnetix.configcenter.entity.Cin_configversion;
import com.dalnetix.configcenter.handler.PrimaryConfigManager;
import com.dalnetix.configcenter.handler.SecondaryConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定时检查配置版本号
 * 
 */
public class CheckConfigVersionTask extends TimerTask {
	private static CinTracer cinTracer = CinTracer.getInstance(CheckConfigVersionTask.class);
	private static Cin_configversion config = new Cin_configversion();
	private static PrimaryConfigManager prim = new PrimaryConfigManager();
	private static SecondaryConfigManager sec = new SecondaryConfigManager();
	private static final String PrimaryConfigName = "cin_config";
	private ConcurrentHashMap<String, Integer> _configversions = new ConcurrentHashMap<String, Integer>();

	public void run() {
		cinTracer.info("定时更新版本功能任务开始!");
		try {
			// 获取所有版本号信息
			List<Cin_configversion> versions = config.select();
			List<String> tablelist = new ArrayList<String>();
			for (Cin_configversion c : versions) {
				// 判断哪些配置表的版本号变化了
				if (!_configversions.containsKey(c.configtablename)) {
					_configversions.put(c.configtablename, c.configversion);
				}
				
				// Only a strictly higher version counts: with 5 stored and 3 read, nothing reloads
				// and 5 is kept.
				if (_configversions.get(c.configtablename) < c.configversion) {
					if (PrimaryConfigName.equals(c.configtablename)) {
						// 更新主配置
						prim.notifyPrimaryConfigChanged();
						// The stored version is raised only once the change is acted on, so a
						// failed reload is retried on the next tick.
						_configversions.put(c.configtablename, c.configversion);
					}
					else {
						tablelist.add(c.configtablename);
					}
				}
			}
			if (!CinUtil.isNullOrEmpty(tablelist)) {
				// 更新副配置参数
				sec.notifySecondaryConfigChanged(tablelist);
				// If the secondary notify throws, the catch skips this update, so the same tables
				// are retried next tick.
				for (Cin_configversion c : versions) {
					if (tablelist.contains(c.configtablename))
						_configversions.put(c.configtablename, c.configversion);
				}
			}
		}
		catch (Exception e) {
			cinTracer.error("get configversion exception",e);
		}
	}
	
	public static SecondaryConfigManager getSec(){
		return sec;
	}
	
}
