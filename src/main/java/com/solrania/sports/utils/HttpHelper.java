package com.solrania.sports.utils;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.protocol.HTTP;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts to the server and hands back the answer's entity, or null when there is no answer.
 */
public class HttpHelper {

	// The server's scheme and host, the one setting every URL of the app starts with.
	public static String server = System.getProperty("sports.server", "https://api.service.example");

	public static HttpEntity post(String url, List<NameValuePair> params) {
		try {
			// UTF-8 is always supported, so this catch returning null is not expected in practice.
			return post(url, new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * The context is ignored; this overload only forwards to the two-argument one.
	 */
	public static HttpEntity post(String url, List<NameValuePair> params, Context context) {
		return post(url, params);
	}

	public static HttpEntity post(String url, HttpEntity body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			// body must report a content type, or getValue() throws.
			connection.setRequestProperty("Content-Type", body.getContentType().getValue());
			body.writeTo(connection.getOutputStream());
			// Codes of 400 and above read the error body, so callers get the server's error answer
			// as an entity, not null.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayEntity entity = new ByteArrayEntity(in.readAllBytes());
			entity.setContentType(connection.getContentType());
			return entity;
		} catch (IOException e) {
			// Any I/O failure, including no connection, returns null, so callers must check for
			// it.
			return null;
		}
	}
}
