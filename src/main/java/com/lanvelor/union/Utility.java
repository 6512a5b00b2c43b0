package com.lanvelor.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Network, device and signing helpers of the union log and order requests.
 */
public class Utility {

	/**
	 * 15 seconds, used for connecting and again for reading.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * "wifi" on Wi-Fi, the mobile network's type name (e.g. "LTE") otherwise, "" with no network.
	 */
	public static String getNM(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network at all.
		if (networkInfo == null) {
			return "";
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// The subtype can be null or empty, so the type name (e.g. "MOBILE") is used instead.
		String subtype = networkInfo.getSubtypeName();
		return subtype == null || subtype.length() == 0 ? networkInfo.getTypeName() : subtype;
	}

	/**
	 * The mobile operator's name, "" without one.
	 */
	public static String getMno(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getNetworkOperatorName();
		return operator == null ? "" : operator;
	}

	public static boolean checkNet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is present but not yet connected counts as none.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Lowercase hex MD5, as Helper computes it.
	 */
	public static String md5(String source) {
		return Helper.md5(source);
	}

	/**
	 * The time as yyyyMMddHHmmss followed by four random digits, e.g. 201501021530459317.
	 */
	public static String createOrderId(long millis) {
		// Locale.US keeps the digits ASCII whatever the device locale. The time is in the default
		// time zone.
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
		// Zero-padded to four digits from 0 to 9999, so an id always has 18 characters. Two ids
		// made in the same second match with a chance of 1 in 10000.
		return time + String.format("%04d", new Random().nextInt(10000));
	}

	/**
	 * Sends the parameters URL-encoded, as the query for "GET" and as the body otherwise, and
	 * returns the response body.
	 */
	public static String openUrl(Context context, String url, String method,
			SsjjsyParameters params, String file) throws SsjjsyException {
		HttpURLConnection conn = null;
		try {
			// No parameters give an empty query: nothing is appended for GET, and POST sends an
			// empty body.
			String query = params.encodeUrl();
			// Any method other than exactly "GET" goes out as POST.
			boolean get = "GET".equals(method);
			if (get && query.length() > 0) {
				// Uses '&' when the url already carries a query.
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(get ? "GET" : "POST");
			if (!get) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			// On an HTTP error status this throws IOException, which surfaces as SsjjsyException
			// with status -1.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			is.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			// Every I/O failure, timeouts included, becomes status -1 with the exception's
			// message.
			throw new SsjjsyException(e.getMessage(), -1);
		} finally {
			if (conn != null) {
				// Runs on success and on failure alike.
				conn.disconnect();
			}
		}
	}
}
