/*
 * Static helpers that turn device packet bytes into numbers and text, and numbers back into bytes:
 * BCD date fields, little-endian 32- and 16-bit integers, a 31-entry day flag array, a user
 * profile summary and ASCII strings. The packet decoders read their payload from index 2, and
 * where a length is used it is taken from index 1.
 */
package com.solrania.sports.bleService;

public class BleProtocolParser {
	// 字节数据转换为日期字符串
	public static String formatDateTime(byte[] buf) {
		String str = "";
		// buf[1] gives the number of BCD fields: up to six render as year plus 2000, month, day,
		// hour, minute and second in the shape yyyy-MM-dd HH:mm:ss, smaller counts stop early, and
		// counts above six add nothing.
		for (int i = 0; i < buf[1]; i++) {
			if (i == 0) {
				str += (BleProtocolParser.decodeBcd(buf[i + 2]) + 2000) + "-";

			} else if (i == 1) {
				str += (String.format("%02d", BleProtocolParser.decodeBcd(buf[i + 2])) + "-");

			} else if (i == 2) {
				str += (String.format("%02d", BleProtocolParser.decodeBcd(buf[i + 2])) + " ");

			} else if (i > 2 && i < 5) {
				str += (String.format("%02d", BleProtocolParser.decodeBcd(buf[i + 2])) + ":");

			} else if (i == 5) {
				str += (String.format("%02d", BleProtocolParser.decodeBcd(buf[i + 2])));
			}
		}
		return str;
	}

	// Bcd解码（高四位：10 低四位：1）
	public static int decodeBcd(byte src) {
		// Each nibble holds one decimal digit, so 0x45 decodes to 45; if either nibble is 10 or
		// more the result is 0.
		int hi = src >> 4;
		int low = src & 0x0f;
		if (hi < 10 && low < 10) {
			return hi * 10 + low;
		}
		return 0;
	}

	// int对象编码(小端)
	public static byte[] encodeUint32(int param) {
		byte[] buf = new byte[4];
		buf[3] = (byte) ((param >> 24) & 0xff);
		buf[2] = (byte) ((param >> 16) & 0xff);
		buf[1] = (byte) ((param >> 8) & 0xff);
		buf[0] = (byte) (param & 0xff);

		return buf;
	}

	// Bcd编码（高四位：10 低四位：1）
	public static char encodeBcd(int src) {
		char result;
		// Division and modulo split 45 into 4 and 5, and shifting the tens digit gives 0x45, the
		// inverse of decodeBcd for 0 to 99.
		char hi = (char) ((char) src / 10 << 4);
		char low = (char) ((char) src % 10);
		result = (char) (hi + low);

		return result;
	}

	// 位标志解码
	// 字节为一组， 0为低字节
	public static int[] parseBitFlags(byte[] buf) {
		byte[] flagBytes = new byte[4];
		for (int i = 0; i < 4; i++)
			flagBytes[i] = buf[i + 2];
		int flags = BleProtocolParser.parseUint32(flagBytes);
		int[] result = new int[31];

		for (int i = 0; i < 31; i++) {
			// Bit 30 is tested before each left shift, so result[0] comes from bit 30 and
			// result[30] from bit 0; a set bit stores i + 1 and a clear bit stores 0, so flags
			// 0x40000001 yield 1 at index 0 and 31 at index 30.
			if ((flags & 0x40000000) == 0x40000000) {
				result[i] = i + 1;
			} else {
				result[i] = 0;
			}
			flags = flags << 1;
		}
		return result;
	}

	// 用户资料解码
	public static String formatUserProfile(byte[] buf) {
		int pos = 2;
		String result = "";
		result += "体重：" + (int) buf[pos++] + ",";

		// The height byte is unsigned, so a signed byte of -76 gives 180.
		int height = (buf[pos++] & 0xFF);
		result += "身高：" + height + ",";

		result += "性别：" + (int) buf[pos++] + ",";
		result += "目标类型：" + (int) buf[pos++] + "，";

		result += "年龄：" + (int) buf[pos++] + ", 目标值：";
		// 目标值从第10个字节开始
		byte[] targetBytes = new byte[4];
		for (int i = 0; i < 4; i++)
			targetBytes[i] = buf[i + 10];

		result += BleProtocolParser.parseUint32(targetBytes);

		return result;
	}

	// 字节数据转换为int对象（小端）
	public static int parseUint32(byte[] buf) {
		int result = 0;
		for (int i = 0; i < 4; i++) {
			// Masking with 0xFF stops sign extension, so {0x10, 0x27, 0, 0} gives 10000; an input
			// above 0x7FFFFFFF comes back as a negative int.
			result += (buf[i] & 0xFF) << (8 * i);
		}
		return result;
	}

	// 字节数据转换为int对象（小端）
	public static int parseUint16(byte[] buf) {
		int result = 0;
		for (int i = 0; i < 2; i++) {
			result += (buf[i] & 0xFF) << (8 * i);
		}
		return result;
	}

	// 字节数据转换为字符串
	public static String decodeAscii(byte[] buf) {
		String str = "";
		for (int i = 0; i < buf[1]; i++) {
			str += (char) buf[i + 2];
		}
		return str;
	}
}
