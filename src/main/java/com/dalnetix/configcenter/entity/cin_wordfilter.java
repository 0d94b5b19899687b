/*
 * Maps word filter rules from cin_wordfilter, each a word, related word, filter type and mode,
 * treatment code and message, and loads the active ones as secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.TableFieldType;

import java.util.List;

@TableAttribute(tablename="cin_wordfilter",dbname="fetionchat_config")
public class cin_wordfilter extends CinDbEntity implements SecondaryConfigInterface {
	@FieldAttribute(idx=0,type=TableFieldType.INTEGER)
	public int filtertype;
	@FieldAttribute(idx=1,type=TableFieldType.INTEGER)
	public int filtermode;
	@FieldAttribute(idx=2,type=TableFieldType.VARCHAR)
	public String word;
	@FieldAttribute(idx=3,type=TableFieldType.VARCHAR)
	public String relatedword;
	@FieldAttribute(idx=4,type=TableFieldType.INTEGER)
	public int treatment;
	@FieldAttribute(idx=5,type=TableFieldType.VARCHAR)
	public String wordmessage;
	
	/**
	 * Only rows with enabled = 1 load; enabled is not mapped to a field, and the filter sense
	 * differs from cin_config, whose rows in use have isenable=0.
	 */
	@Override
	public List<CinDbEntity> loadSecondaryConfig() throws Exception {
		return queryList("SELECT filtertype,filtermode,word,relatedword,treatment,wordmessage FROM cin_wordfilter where enabled = 1");
	}
		

}
