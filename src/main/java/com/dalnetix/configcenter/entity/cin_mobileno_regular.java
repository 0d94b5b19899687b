/*
 * Maps per-country rows of cin_mobileno_regular, a default prefix and a mobile number pattern, and
 * loads all of them as secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename = "cin_mobileno_regular", dbname = "fetionchat_config")
public class cin_mobileno_regular extends CinDbEntity implements
		SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.INTEGER)
	public int countryid;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String defaultprefix;
	@FieldAttribute(idx = 2, type = TableFieldType.VARCHAR)
	public String contrymobileregular;

	/**
	 * All rows load unfiltered; countryid, defaultprefix and contrymobileregular come back as idx
	 * 0, 1 and 2.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("select countryid, defaultprefix,contrymobileregular from cin_mobileno_regular");
	}

}
