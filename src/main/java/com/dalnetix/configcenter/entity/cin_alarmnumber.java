/*
 * Maps the single BIGINT number column of cin_alarmnumber and loads every number as secondary
 * config, with no filter or ordering.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_alarmnumber",dbname="fetionchat_config")
public class cin_alarmnumber extends CinDbEntity implements SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.BIGINT)
	public long number;


	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("select number from cin_alarmnumber");
	}
}
