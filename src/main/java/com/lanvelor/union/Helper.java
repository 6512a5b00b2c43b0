/*
 * Static utilities for network checks, files under the app's private files directory, blocking
 * HTTP fetches, MD5 hex digests and zip extraction. The path helpers all build on getFilesDir(),
 * so the file getJarFile(ctx, name) returns lies inside the directory getJarFilePath(ctx, name)
 * returns. unzip sends every entry name through resolveEntry, which rejects any entry whose
 * canonical path falls outside the destination directory. Most failures come back as false or null
 * rather than as exceptions; getStringFromUrl is the exception and throws.
 */
package com.lanvelor.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Helper {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * True only when there is an active network and it reports itself available; no active network
	 * gives false.
	 */
	public static boolean checkConnection(Context context) {
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo != null)
			flag = networkInfo.isAvailable();
		return flag;
	}

	/**
	 * Streams the asset into destPath in 8 KB chunks, overwriting any existing file. The result is
	 * true only once end of stream is reached, so any exception while opening or copying yields
	 * false and may leave a partly written file. Both streams are closed in finally on every path.
	 */
	protected static boolean copyFile(Context context, String assetName,
			String destPath) {
		InputStream inputStream = null;
		OutputStream output = null;
		boolean flag = false;

		try {
			inputStream = context.getResources().getAssets()
					.open(assetName);
			if (inputStream == null) {
				flag = false;
				return flag;
			}
			output = new BufferedOutputStream(new FileOutputStream(destPath));
			byte[] buffer = new byte[8192];
			while (true) {
				int temp = inputStream.read(buffer);
				if (temp == -1) {
					flag = true;
					break;
				}
				output.write(buffer, 0, temp);
			}
		} catch (Exception e) {
			// copy failed, report false
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	protected static String getDirFilePath(Context context, String fileName) {
		return context.getFilesDir() + "/" + fileName;
	}

	/**
	 * Makes sure the files directory exists, then creates fileName in it if absent. An IOException
	 * is only printed, so the returned File is not guaranteed to exist.
	 */
	protected static File getFile(Context context, String fileName) {
		File dir = new File(context.getFilesDir(), "");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * For name "x" this gives <filesDir>/x/x.jar, one level inside the directory that
	 * getJarFilePath returns for the same name.
	 */
	protected static String getJarFile(Context context, String name) {
		return context.getFilesDir() + "/" + name + "/"
				+ name + ".jar";
	}

	protected static String getJarFilePath(Context context, String name) {
		return context.getFilesDir() + "/" + name;
	}

	/**
	 * Removes any existing file of that name and returns its path, so the caller can write it from
	 * scratch.
	 */
	protected static File getNewFilePath(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (file.exists()) {
			file.delete();
			return file;
		}
		return file;
	}
	
	/**
	 * Runs the GET on the calling thread and returns the whole body decoded as UTF-8; protocol and
	 * I/O errors are thrown to the caller.
	 */
	public static String getStringFromUrl(String url) throws ClientProtocolException, IOException{
		HttpGet httpGet = new HttpGet(url); 
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity entity = response.getEntity();
		return EntityUtils.toString(entity, "UTF-8");
	}

	/**
	 * Compares the active network's type name with "WIFI" exactly; no active network gives false.
	 */
	public static boolean isWifi(Context context) {
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo == null)
			return flag;
		if (networkInfo.getTypeName().equals("WIFI"))
			flag = true;
		return flag;
	}

	/**
	 * Hashes the string's bytes in the platform default charset. Each signed byte is shifted into
	 * 0..255 (for example -1 becomes 255, printed "ff"), and values below 16 get a leading "0", so
	 * the result is 32 lowercase hex characters. Null is returned only when MD5 is unavailable.
	 */
	protected static String md5(String source) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(source.getBytes());
			byte[] digest = messageDigest.digest();
			StringBuffer stringBuffer = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int j = digest[i];
				if (j < 0)
					j += 256;
				if (j < 16)
					stringBuffer.append("0");
				stringBuffer.append(Integer.toHexString(j));
			}
			return stringBuffer.toString();

		} catch (NoSuchAlgorithmException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Feeds the file into MD5 in 1 KB chunks and returns it in the lowercase hex form of
	 * toHexString. Any error, such as a missing file, prints "error" and returns null.
	 */
	protected static String md5sum(String filePath) {
		byte[] buffer = new byte[1024];
		try {
			InputStream inputStream = new FileInputStream(filePath);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			int i;
			while ((i = inputStream.read(buffer)) > 0) {
				messageDigest.update(buffer, 0, i);
			}
			inputStream.close();
			return toHexString(messageDigest.digest());
		} catch (Exception   e) {
			System.out.println("error");
		}
		return null;
	}

	/**
	 * Masks each byte into its high and low nibble for the table lookup, so sign extension does no
	 * harm: byte -1 becomes int 0xFFFFFFFF, and its nibbles 15 and 15 give "FF", which is
	 * lowercased to "ff". Output has the same format as md5.
	 */
	protected static String toHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		int i = 0;
		while (true) {
			if (i >= bytes.length) {
				break;
			}
			int k = bytes[i];
			builder.append(HEX_DIGITS[((k & 0xF0) >>> 4)]);
			builder.append(HEX_DIGITS[(k & 0xF)]);
			i += 1;
		}
		return builder.toString().toLowerCase();
	}

	/**
	 * Writes each entry under destDir and returns true after the last entry. Any exception,
	 * including an entry rejected by resolveEntry, gives false, and entries extracted before the
	 * failure stay on disk.
	 */
	protected static boolean unzip(File file, String destDir) {
		try {
			ZipInputStream inputStream = new ZipInputStream(new FileInputStream(file));
			String tmp = destDir + "/";
			byte[] buffer = new byte[4096];
			while (true) {
				ZipEntry zipEntry = inputStream.getNextEntry();
				if (zipEntry == null) {
					inputStream.close();
					return true;
				}
				if (zipEntry.isDirectory()) {
					File dir = resolveEntry(tmp, zipEntry.getName());
					if (!dir.exists())
						dir.mkdirs();
				} else {
					File target = resolveEntry(tmp, zipEntry.getName());
					// Parents are created here too, because an archive need not list a directory
					// entry before the files inside it.
					target.getParentFile().mkdirs();
					FileOutputStream fileOutputStream = new FileOutputStream(target);
					while (true) {
						int i = inputStream.read(buffer);
						if (i == -1)
							break;
						fileOutputStream.write(buffer, 0, i);
					}
					fileOutputStream.close();
				}
			}
		} catch (ZipException e) {
			return false;
		} catch (IOException e) {
			return false;
		} catch(Exception e){
			return false;
		}
	}

	/**
	 * Canonical paths collapse ".." and symbolic links, so entry "../x" under /data/out resolves
	 * to /data/x, which lacks the "/data/out/" prefix and is rejected with IOException.
	 */
	private static File resolveEntry(String destDir, String entryName) throws IOException {
		File base = new File(destDir);
		File target = new File(base, entryName);
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Ending the prefix with a separator stops a sibling such as /data/outside from passing
		// the prefix test for /data/out.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry outside of target directory: " + entryName);
		}
		return target;
	}
}
