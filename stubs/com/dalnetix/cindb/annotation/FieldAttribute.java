// Stand-in for the maker's framework (not its code).
package com.dalnetix.cindb.annotation;

import com.dalnetix.cindb.config.TableFieldType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAttribute {
	int idx();

	TableFieldType type();
}
