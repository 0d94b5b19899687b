// Stand-in for the maker's framework (not its code): hands a config holder the settings whose
// keys start with "<_tableName>.".
package com.dalnetix.cinconfig;

public abstract class CinConfigInterface {
	protected String _tableName;

	public void updateConfig() throws Exception {
		CinConfigEntity values = new CinConfigEntity();
		String prefix = _tableName + ".";
		for (String key : CinConfig.settings().stringPropertyNames())
			if (key.startsWith(prefix))
				values.put(key.substring(prefix.length()), CinConfig.settings().getProperty(key));
		setValues(values);
	}

	protected abstract void setValues(CinConfigEntity config);
}
