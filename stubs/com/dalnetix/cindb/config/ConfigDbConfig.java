// Stand-in for the maker's framework (not its code): the default database from the settings
// file (db.url, db.user, db.password); every entity uses it.
package com.dalnetix.cindb.config;

import com.dalnetix.cinconfig.CinConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConfigDbConfig {
	private static String _url, _user, _password;

	public static void initialize() throws Exception {
		Properties p = CinConfig.settings();
		_url = p.getProperty("db.url");
		_user = p.getProperty("db.user");
		_password = p.getProperty("db.password", "");
	}

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(_url, _user, _password);
	}
}
