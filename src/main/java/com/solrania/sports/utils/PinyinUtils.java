package com.solrania.sports.utils;

public class PinyinUtils {
	
	/**
	 * 把汉字转为拼音，若含非汉字则保留之。
	 * 若实在有多音字，则取第一个。
	 */
	public static String toPinyin(String src) {
		
		a.a.a.a.b outputFormat = new a.a.a.a.b();
		outputFormat.a(a.a.a.a.a_2.b);
		outputFormat.a(a.a.a.a.c.b);
		outputFormat.a(a.a.a.a.d.b);
		String pinyinStr = "";
		
		// Leading and trailing spaces are trimmed; a null src throws here.
		src = src.trim();
		char[] chars = src.toCharArray();
		
		try {
			for(int i=0; i<chars.length; i++) {
				// Only characters in the range U+4E00 to U+9FA5 are converted; all others are
				// copied as they are.
				if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] temp = a.a.a.i.a(chars[i], outputFormat);
					// Only the first reading is used for a character with several readings.
					pinyinStr += temp[0];
				} else {
					pinyinStr += Character.toString(chars[i]);
				}
			}
		} catch (a.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}
		
		return pinyinStr;
	}

}
