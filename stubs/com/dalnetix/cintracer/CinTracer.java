// Stand-in for the maker's framework (not its code): a console tracer.
package com.dalnetix.cintracer;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class CinTracer {
	private final String _name;

	private CinTracer(Class<?> c) {
		_name = c.getSimpleName();
	}

	public static CinTracer getInstance(Class<?> c) {
		return new CinTracer(c);
	}

	public static CinTracer getInstance(Class<?> c, boolean special) {
		return new CinTracer(c);
	}

	public void info(String text) {
		System.out.println("INFO " + _name + " " + text);
	}

	public void special(String text) {
		System.out.println("SPECIAL " + _name + " " + text);
	}

	public void error(String text, Throwable e) {
		System.out.println("ERROR " + _name + " " + text);
		if (e != null)
			e.printStackTrace(System.out);
	}

	public void error(String text, CinMessage msg, Throwable e) {
		error(text, e);
	}
}
