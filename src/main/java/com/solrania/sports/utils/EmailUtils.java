package com.solrania.sports.utils;

import java.util.regex.Pattern;

public class EmailUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * True when the text has the form name@host.domain.
	 */
	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}
}
