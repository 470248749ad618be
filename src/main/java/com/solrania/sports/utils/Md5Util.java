/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal, or null if hashing
 * fails.
 */
package com.solrania.sports.utils;

import java.security.MessageDigest;
import java.util.logging.Logger;

public class Md5Util {

	private static final Logger logger = Logger.getLogger("MD5");

	public static String md5(String string) {

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// The bytes use the platform default charset; a null argument throws here, is caught,
			// and yields null.
			byte[] btInput = string.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char hexChars[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte digestByte = md[i];
				// The high nibble comes first, then the low one; masking drops the sign extension,
				// so byte -1 gives 'ff' and 16 digest bytes give 32 chars.
				hexChars[k++] = hexDigits[digestByte >>> 4 & 0xf];
				hexChars[k++] = hexDigits[digestByte & 0xf];
			}
			return new String(hexChars);
		} catch (Exception e) {
			logger.info("对数据加密失败...");
			return null;
		}
	}
}
