/*
 * Holds the call-back account that the embedding app sets, and sends the call-back request.
 * backDial builds a GET with uid, pwd and to, reads the whole body, and turns its result field
 * into a BackDialEntity. The static fields are global state that outlives any one screen.
 */
package com.zentalio.utils;

import com.zentalio.entity.BackDialEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 回拨账号与接口
 *
 */
public class ZentaLioInfo {

	//由嵌入本界面的应用在登录后设置
	public static String callUrl;

	public static String uid;

	public static String pwd;

	/**
	 * GETs url?uid=&pwd=&to= and reads the answer {"result": N}; any failure returns null.
	 */
	public static BackDialEntity backDial(String url, String uid, String pwd, String to) {
		HttpURLConnection conn = null;
		try {
			// Each value is URL-encoded, so "p&w" goes out as p%26w and cannot split into another
			// parameter.
			conn = (HttpURLConnection) new URL(url + "?uid=" + URLEncoder.encode(uid, "UTF-8")
					+ "&pwd=" + URLEncoder.encode(pwd, "UTF-8")
					+ "&to=" + URLEncoder.encode(to, "UTF-8")).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			BackDialEntity bd = new BackDialEntity();
			bd.result = new JSONObject(out.toString("UTF-8")).getInt("result");
			return bd;
		} catch (Exception e) {
			// Any failure ends here and returns null: a refused connection, an error status
			// (getInputStream throws for it), a body that is not JSON, or a missing result field.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
