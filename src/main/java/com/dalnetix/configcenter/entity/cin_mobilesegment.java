/*
 * Maps number ranges from cin_mobilesegment, a start and end as BIGINT, and loads every range as
 * secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_mobilesegment",dbname="fetionchat_config")
public class cin_mobilesegment extends CinDbEntity implements SecondaryConfigInterface {
	@FieldAttribute(idx = 0, type = TableFieldType.BIGINT)
	public long start;
	@FieldAttribute(idx = 1, type = TableFieldType.BIGINT)
	public long end;

	/**
	 * Rows come back in no set order, since the query has no ORDER BY.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("select start, end from cin_mobilesegment");
	}
}
