/*
 * Runs a version check at once, then every given number of seconds, on a daemon timer.
 */
package com.dalnetix.configcenter.task;

import java.util.Timer;

public class ConfigVersionReminder {
	Timer timer;

	public ConfigVersionReminder(int seconds) {
		timer = new Timer(true);
		timer.schedule(new CheckConfigVersionTask(), 0, 1000 * seconds);
		// 单位是毫秒
	}
}
