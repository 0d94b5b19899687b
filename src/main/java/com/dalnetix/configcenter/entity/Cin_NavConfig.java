/*
 * Maps rows of cin_nav, keyword and value pairs tagged with client type and version, to fields,
 * and loads every row as secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_nav",dbname="fetionchat_config")
public class Cin_NavConfig extends CinDbEntity implements SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.BIGINT)
	public long id;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String clienttype;
	@FieldAttribute(idx = 2, type = TableFieldType.VARCHAR)
	public String clientversion;
	@FieldAttribute(idx = 3, type = TableFieldType.VARCHAR)
	public String keyword;
	@FieldAttribute(idx = 4, type = TableFieldType.VARCHAR)
	public String value;
	
	/**
	 * No WHERE clause: all rows load, in the column order of the idx attributes.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("SELECT id,clienttype,clientversion,keyword,value FROM cin_nav");
	}
}
