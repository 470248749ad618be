package com.solrania.sports.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNameUtils {

	/**
	 * Gives the current date with colons, such as "2014:05:09.solrania".
	 */
	public static String todayTokenSeed() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
		return format.format(new Date()) + ".solrania";
	}
}
