/*
 * Byte codes for message headers naming service, computer and module; ConfigName reuses 0x01.
 */
package com.dalnetix.configcenter.common;

/**
 *配置模块的消息头
 */
public class ConfigHeader {
	public static final byte ServiceNameHeader = 0x01;
	public static final byte ComputerNameHeader = 0x02;
	public static final byte ModuleNameHeader = 0x03;
	
	
	public static final byte ConfigName = 0x01;
}
