// Stand-in for the maker's framework (not its code): reads the one settings file,
// configcenter.properties on the class path, or the file named by -Dconfigcenter.settings.
package com.dalnetix.cinconfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class CinConfig {
	private static Properties _settings;

	public static synchronized Properties settings() throws Exception {
		if (_settings == null) {
			String path = System.getProperty("configcenter.settings");
			Properties p = new Properties();
			try (InputStream in = path != null ? new FileInputStream(path)
					: CinConfig.class.getResourceAsStream("/configcenter.properties")) {
				p.load(in);
			}
			_settings = p;
		}
		return _settings;
	}

	public static void Initialize() throws Exception {
		CinConfigure.serviceName = settings().getProperty("service.name");
		CinConfigure.computerName = settings().getProperty("computer.name");
	}
}
