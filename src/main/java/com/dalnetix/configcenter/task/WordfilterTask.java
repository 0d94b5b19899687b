/*
 * Reloads the word-filter table through the shared secondary manager, first at the given date and
 * then every 30 minutes (1800000 ms), on a daemon timer. Each failure is printed and the schedule
 * goes on.
 */
package com.dalnetix.configcenter.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WordfilterTask {
	Timer timer ;
	public WordfilterTask(Date date) {
		timer = new Timer(true);
		// 每30分钟刷新一次敏感词配置
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				List<String> tablelist = new ArrayList<String>();
				tablelist.add("cin_wordfilter");
				try {
					CheckConfigVersionTask.getSec().notifySecondaryConfigChanged(tablelist);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, date, 1800000L);
	}
}
