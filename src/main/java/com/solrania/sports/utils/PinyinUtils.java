/*
 * Converts Chinese characters to toneless lowercase pinyin with pinyin4j and leaves other
 * characters as they are.
 */
package com.solrania.sports.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	
	/**
	 * 把汉字转为拼音，若含非汉字则保留之。
	 * 若实在有多音字，则取第一个。
	 */
	public static String toPinyin(String src) {
		
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String pinyinStr = "";
		
		src = src.trim();
		char[] chars = src.toCharArray();
		
		try {
			for(int i=0; i<chars.length; i++) {
				// Only characters in U+4E00 to U+9FA5 go to pinyin4j, which takes the first of
				// several readings and writes ü as v; anything else, including spaces inside the
				// string, is copied unchanged.
				if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], outputFormat);
					pinyinStr += readings[0];
				} else {
					pinyinStr += Character.toString(chars[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error, the partial string built so far is returned.
			e.printStackTrace();
		}
		
		return pinyinStr;
	}

}
