/*
 * Maps rows of cin_config, keyword and value pairs scoped by service, module and computer name,
 * and selects the rows in use.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_config",dbname="fetionchat_config")
public class Cin_config extends CinDbEntity {
	@FieldAttribute(idx = 0, type = TableFieldType.VARCHAR)
	public String keyword;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String value;
	@FieldAttribute(idx = 2, type = TableFieldType.VARCHAR)
	public String servicename;
	@FieldAttribute(idx = 3, type = TableFieldType.VARCHAR)
	public String modulename;
	@FieldAttribute(idx = 4, type = TableFieldType.VARCHAR)
	public String computername;
	@FieldAttribute(idx = 5, type = TableFieldType.VARCHAR)
	public String comments;
	@FieldAttribute(idx = 6, type = TableFieldType.INTEGER)
	public int isenable;
	
	/**
	 * Keeps only rows with isenable=0 and does not read isenable back, so that field keeps its
	 * default 0 in the results; no filter on service, module or computer name is applied here.
	 */
	public List<Cin_config> select() throws Exception {
		return this
				.queryList("select keyword,value,servicename,modulename,computername,comments from cin_config where isenable=0");
	}
}
