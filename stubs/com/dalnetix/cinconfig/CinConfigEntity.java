// Stand-in for the maker's framework (not its code): keyword -> value.
package com.dalnetix.cinconfig;

import java.util.HashMap;

public class CinConfigEntity extends HashMap<String, String> {
}
