// Stand-in for the maker's framework (not its code).
package com.dalnetix.cindb.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TableAttribute {
	String tablename();

	String dbname();
}
