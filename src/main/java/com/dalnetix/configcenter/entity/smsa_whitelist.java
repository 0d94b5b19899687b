/*
 * Loads the valid mobile numbers of smsa_whitelist as secondary config, logging the start of the
 * load and the row count at its end.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;
import com.dalnetix.cintracer.CinTracer;

import java.util.List;

@TableAttribute(tablename = "smsa_whitelist", dbname = "fetionchat_config")
public class smsa_whitelist extends CinDbEntity implements
		SecondaryConfigInterface {
	private static final CinTracer LOGGER = CinTracer.getInstance(smsa_whitelist.class, true);
	private static final String SQL_GETVALIDWHITELIST = "SELECT MobileNo FROM smsa_whitelist WHERE isvalid=1";
	
	@FieldAttribute(idx = 0, type = TableFieldType.BIGINT)
	public long Id;
	@FieldAttribute(idx = 1, type = TableFieldType.VARCHAR)
	public String MobileNo;
	@FieldAttribute(idx = 2, type = TableFieldType.TINYINT)
	public byte IsValid;

	/**
	 * Only MobileNo is selected, so Id and IsValid keep their defaults in the results; isvalid=1
	 * limits rows. A null result is logged as count 0 and returned as null.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		LOGGER.info("--------------Begin load SmsaWhiteList---------------");
		List<CinDbEntity> ret = queryList(SQL_GETVALIDWHITELIST);
		int count = 0;
		if (ret != null) {
			count = ret.size();
		}
		LOGGER.info(String.format(
				"--------------End load SmsaWhiteList count=%s---------------",
				count));
		return ret;
	}
}
