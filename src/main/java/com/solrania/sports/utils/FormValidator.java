/*
 * Checks login and registration input in a fixed order and stops at the first rule that fails,
 * showing a long toast for that rule and returning false; it returns true only when every check
 * passes.
 */
package com.solrania.sports.utils;

import android.content.Context;
import android.widget.Toast;

public class FormValidator {

	public static boolean validateLogin(Context context, String username, String pwd) {
		// The blank checks trim first, so an all-space value counts as empty, but the later length
		// checks use the untrimmed string.
		if (username.trim().equals("")) {
			Toast.makeText(context, "请填写邮箱地址", Toast.LENGTH_LONG).show();
		} else if (pwd.trim().equals("")) {
			Toast.makeText(context, "请填写密码", Toast.LENGTH_LONG).show();
		} else if (!EmailUtils.isEmail(username)) {
			Toast.makeText(context, "邮箱格式不正确，别粗心哦", Toast.LENGTH_LONG).show();
		} else if (pwd.length() > 16 || pwd.length() < 6) {
			Toast.makeText(context, "密码长度应为6-16个字符", Toast.LENGTH_LONG).show();
		} else {
			return true;
		}

		return false;
	}

	public static boolean validateRegister(Context context, String username, String nickname, String pwd) {
		if (username.trim().equals("")) {
			Toast.makeText(context, "请填写邮箱地址", Toast.LENGTH_LONG).show();
		} else if (nickname.trim().equals("")) {
			Toast.makeText(context, "请填写昵称", Toast.LENGTH_LONG).show();
		} else if (pwd.trim().equals("")) {
			Toast.makeText(context, "请填写密码", Toast.LENGTH_LONG).show();
		} else if (!EmailUtils.isEmail(username)) {
			Toast.makeText(context, "邮箱格式不正确，别粗心哦", Toast.LENGTH_LONG).show();
		} else if (nickname.length() > 24) {
			Toast.makeText(context, "昵称太长啦~ 不能超过24个字符", Toast.LENGTH_LONG).show();
		} else if (nickname.length() < 4) {
			Toast.makeText(context, "昵称太短啦~ 不能少于4个字符", Toast.LENGTH_LONG).show();
		} else if (pwd.length() > 16 || pwd.length() < 6) {
			Toast.makeText(context, "密码长度应为6-16个字符", Toast.LENGTH_LONG).show();
		} else {
			return true;
		}

		return false;
	}

}
