// Stand-in for the maker's framework (not its code).
package com.dalnetix.cindb.config;

public enum TableFieldType {
	VARCHAR, HEXSTRING, BIGINT, DATETIME, INTEGER, TINYINT, BIN
}
