/*
 * Maps cin_vdc_mapping rows, each a prefix and a servers string, and loads all of them as
 * secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename = "cin_vdc_mapping", dbname = "fetionchat_config")
public class cin_vdc_mapping extends CinDbEntity implements
		SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.VARCHAR)
	public String prefix;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String servers;

	/**
	 * The servers value is read as one VARCHAR; no splitting happens here.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("SELECT prefix,servers FROM cin_vdc_mapping");
	}

}
