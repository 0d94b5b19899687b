/*
 * Maps cin_language rows, a text key and service name with English and Chinese text, and loads
 * them all as secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_language",dbname="fetionchat_config")
public class cin_language extends CinDbEntity implements SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.VARCHAR)
	public String textkey;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String servicename;
	@FieldAttribute(idx = 2, type = TableFieldType.VARCHAR)
	public String en;
	@FieldAttribute(idx = 3, type = TableFieldType.VARCHAR)
	public String chs;

	/**
	 * Selects the four columns in idx order with no filter, so rows for every service are
	 * returned.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("SELECT textkey, servicename, en, chs FROM cin_language");
	}
}
