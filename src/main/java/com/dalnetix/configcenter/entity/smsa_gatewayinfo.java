/*
 * Maps gateway rows from smsa_gatewayinfo, name, address, port, operation type, system id,
 * password and service code, all as VARCHAR, and loads every row as secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename = "smsa_gatewayinfo", dbname = "fetionchat_config")
public class smsa_gatewayinfo extends CinDbEntity implements SecondaryConfigInterface {

	@FieldAttribute(idx = 0, type = TableFieldType.VARCHAR)
	public String gatewayname;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String ip;
	@FieldAttribute(idx = 2, type = TableFieldType.VARCHAR)
	public String port;
	@FieldAttribute(idx = 3, type = TableFieldType.VARCHAR)
	public String opttype;
	@FieldAttribute(idx = 4, type = TableFieldType.VARCHAR)
	public String sysid;
	@FieldAttribute(idx = 5, type = TableFieldType.VARCHAR)
	public String pwd;
	@FieldAttribute(idx = 6, type = TableFieldType.VARCHAR)
	public String spcode;

	/**
	 * No filter: every gateway row loads, with port kept as text, so a caller needing a number
	 * must parse it.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("SELECT gatewayname,ip,port,opttype,sysid,pwd,spcode FROM smsa_gatewayinfo");
	}
}
