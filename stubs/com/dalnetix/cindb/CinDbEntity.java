// Stand-in for the maker's framework (not its code): entities over JDBC. A query fills each
// annotated field from the column labelled with the field's name.
package com.dalnetix.cindb;

import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cindb.annotation.TableAttribute;
import com.dalnetix.cindb.config.ConfigDbConfig;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CinDbEntity {
	private static final Map<String, Class<?>> _entities = new HashMap<String, Class<?>>();

	public static void initialize(Class<?>... classes) {
		for (Class<?> c : classes)
			_entities.put(c.getSimpleName(), c);
	}

	public static Map<String, Class<?>> getEntities() {
		return _entities;
	}

	public String getTableName() {
		return getClass().getAnnotation(TableAttribute.class).tablename();
	}

	@SuppressWarnings("unchecked")
	protected <T> List<T> queryList(String sql) throws Exception {
		List<T> list = new ArrayList<T>();
		try (Connection conn = ConfigDbConfig.connect(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData meta = rs.getMetaData();
			// the field of each column, found once for all rows
			Field[] fields = new Field[meta.getColumnCount() + 1];
			for (int i = 1; i < fields.length; i++)
				for (Field f : getClass().getFields())
					if (f.getAnnotation(FieldAttribute.class) != null && f.getName().equalsIgnoreCase(meta.getColumnLabel(i)))
						fields[i] = f;
			while (rs.next()) {
				Object row = getClass().getDeclaredConstructor().newInstance();
				for (int i = 1; i < fields.length; i++)
					if (fields[i] != null)
						fields[i].set(row, read(rs, i, fields[i].getAnnotation(FieldAttribute.class)));
				list.add((T) row);
			}
		}
		return list;
	}

	private static Object read(ResultSet rs, int i, FieldAttribute fa) throws Exception {
		switch (fa.type()) {
		case BIGINT:
			return rs.getLong(i);
		case DATETIME:
			Timestamp t = rs.getTimestamp(i);
			return t == null ? 0L : t.getTime();
		case INTEGER:
			return rs.getInt(i);
		case TINYINT:
			return rs.getByte(i);
		case BIN:
			return rs.getBytes(i);
		default:
			return rs.getString(i);
		}
	}
}
