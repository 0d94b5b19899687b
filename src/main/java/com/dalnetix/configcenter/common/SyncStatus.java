/*
 * Records, during config sync, whether the service name and the computer name matched; both flags
 * start false until a setter marks them.
 */
package com.dalnetix.configcenter.common;

/**
 * 配置中心同步配置的状态描述
 */
public class SyncStatus {
	
	
	private boolean serviceNameMatched =false;
	private boolean computerNameMatched =false; 
	
	
	public void setComputerNameMatched(boolean computerNameMatched) {
		this.computerNameMatched = computerNameMatched;
	}
	public boolean isComputerNameMatched() {
		return computerNameMatched;
	}
	public void setServiceNameMatched(boolean serviceNameMatched) {
		this.serviceNameMatched = serviceNameMatched;
	}
	public boolean isServiceNameMatched() {
		return serviceNameMatched;
	}
}
