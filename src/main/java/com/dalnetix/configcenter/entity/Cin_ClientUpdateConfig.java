/*
 * Maps rows of the cin_clientupdate table to public fields by column index and, as a secondary
 * config source, loads the whole table.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_clientupdate",dbname="fetionchat_config")
public class Cin_ClientUpdateConfig extends CinDbEntity implements SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.BIGINT)
	public long id;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String clienttype;
	@FieldAttribute(idx = 2, type = TableFieldType.VARCHAR)
	public String clientversion;
	@FieldAttribute(idx = 3, type = TableFieldType.INTEGER)
	public int updatetype;
	@FieldAttribute(idx = 4, type = TableFieldType.VARCHAR)
	public String updatetoversion;
	@FieldAttribute(idx = 5, type = TableFieldType.VARCHAR)
	public String downloadurl;
	@FieldAttribute(idx = 6, type = TableFieldType.VARCHAR)
	public String detailpageurl;
	@FieldAttribute(idx = 7, type = TableFieldType.BIGINT)
	public long packagesize;

	/**
	 * Reads every row with no filter; the SELECT lists the columns in idx order 0 to 7, so a
	 * column added to the table needs both a field and a place in this list.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("SELECT id,clienttype,clientversion,updatetype,updatetoversion,downloadurl,detailpageurl,packagesize FROM cin_clientupdate");
	}
}
