package com.lanvelor.union.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetUtils {
	/**
	 * Sends the text as form field "e" and returns the whole response body with line breaks
	 * removed.
	 */
	public String echoCuties(String echo) throws IOException {
		// Create data to send
		String data = "e="
				+ URLEncoder.encode(echo, "UTF-8");
		// Create a URL for the desired page
		URL url = new URL("http://echo.itcuties.com");
		URLConnection conn = url.openConnection();
		// Configure connection to POST request
		HttpURLConnection uconn = (HttpURLConnection) conn;
		uconn.setDoOutput(true);
		uconn.setRequestMethod("POST");
		// Set header to application/x-www-form-urlencoded
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		// Set length of the data
		conn.setRequestProperty("Content-Length", String.valueOf(data.length()));
		// Opening the output stream before reading input is required for the POST body to be sent.
		OutputStream os = conn.getOutputStream();
		// Write the data
		os.write(data.getBytes());
		// Create a string builder for the output
		StringBuilder output = new StringBuilder();
		// read output from input stream
		BufferedReader rd = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));
		String line;
		// write data to string builder
		while ((line = rd.readLine()) != null)
			output.append(line);
		// Streams are closed only on the success path; an exception skips both closes.
		rd.close();
		os.close();
		// Return the output string
		return output.toString();
	}
	
	/**
	 * Posts sid as a UTF-8 form field; returns the body on HTTP 200, otherwise null.
	 */
	public String postData(String sid,String url) {
		HttpPost httpPost = new HttpPost(url);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", sid));
		
		// A new client is created per call, so no connection state is shared between requests.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				return result;
			} else {
				System.out.println("Error Response"+response.getStatusLine().toString());
			}
		} catch (Exception e) {
			System.out.println("error occurs");
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		return null;
	}
	
}
