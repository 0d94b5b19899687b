/*
 * Maps cin_config_version, one version number per config table name, and reads every row.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_config_version",dbname="fetionchat_config")
public class Cin_configversion extends CinDbEntity {
	@FieldAttribute(idx = 0, type = TableFieldType.VARCHAR)
	public String configtablename;
	@FieldAttribute(idx = 1, type = TableFieldType.INTEGER)
	public int configversion;

	/**
	 * Returns all rows unfiltered, each pairing a table name with its integer version.
	 */
	public List<Cin_configversion> select() throws Exception {
		return this
				.queryList("select configtablename,configversion from cin_config_version");
	}
}
