// Stand-in for the maker's framework (not its code): keeps the stack's values from cin_config.
package com.dalnetix.cinconnection;

import com.dalnetix.cinconfig.CinConfigEntity;

public class CinStackConfiguration {
	private static final CinStackConfiguration _instance = new CinStackConfiguration();
	private CinConfigEntity _values = new CinConfigEntity();

	public static CinStackConfiguration GetInstanceFromDB() {
		return _instance;
	}

	public void setValues(CinConfigEntity values) {
		_values = values;
	}
}
