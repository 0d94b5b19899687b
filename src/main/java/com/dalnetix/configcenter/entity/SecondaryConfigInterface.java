/*
 * Implemented by each table entity that loads its rows as secondary config.
 */
package com.dalnetix.configcenter.entity;

import com.dalnetix.cindb.CinDbEntity;

import java.util.List;

public interface SecondaryConfigInterface {

	public List<CinDbEntity> loadSecondaryConfig() throws Exception;

}
