/*
 * Static helpers that give the Cocos2d-x activity access to Android services: update APK checks
 * and install, copying and hashing of bundled assets, storage paths and free space, network type,
 * channel id, device id and running-process checks. Every method reads the activity through
 * sActivity, so setActivity must be called before any of them. Asset work runs on its own worker
 * thread and reports back through the native methods, most of them posted with runOnGLThread. An
 * update APK that fails verification is deleted.
 */
package com.elnerex.sy4399;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.sdk.albeza.AlbeZaHelper;
import com.jalriza.cpzg.btg.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceHelper {
	/**
	 * Weak so this helper doesn't keep the activity alive; set by setActivity and dereferenced
	 * through get() by every method below.
	 */
	static WeakReference<Cocos2dxActivity> sActivity;
	/**
	 * Preferences file where installApk stores the version code of the last accepted APK under
	 * "LastCompleteApk".
	 */
	public static final String YJ_UPDATE_PREFERNCE_NAME = "4399_UPDATE";
	private static String TAG = "DeviceHelper";

	public static void setActivity(Cocos2dxActivity activity) {
		sActivity = new WeakReference<Cocos2dxActivity>(activity);
	}

	public static String packageName() {
		return sActivity.get().getApplicationContext().getPackageName();
	}

	/**
	 * Builds an app-specific path on external storage, e.g. package "a.b" and path "x.zip" give
	 * "<sd>/Android/data/a.b/files/x.zip". Unlike getAbsolutePathForStorage, it neither checks
	 * that storage is mounted nor creates directories.
	 */
	public static String getAbsolutePathOnExternalStorage(
			ApplicationInfo applicationInfo, String path) {
		File sdDir = Environment.getExternalStorageDirectory();
		return sdDir.toString() + "/Android/data/"
				+ applicationInfo.packageName + "/files/" + path;
	}

	/**
	 * True only when the archive carries signatures, has the running app's package name, and its
	 * signature array equals the installed one element by element and in order (Arrays.equals). A
	 * missing or empty signature list, or a failed lookup, gives false.
	 */
	private static boolean matchesInstalledPackage(PackageManager pm,
			PackageInfo archiveInfo) {
		Signature[] archiveSignatures = archiveInfo.signatures;
		if (archiveSignatures == null || archiveSignatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(sActivity.get()
					.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.packageName.equals(archiveInfo.packageName)
					&& Arrays.equals(installed.signatures, archiveSignatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Accepts the APK only if it parses, its versionCode equals inputVersionCode and
	 * matchesInstalledPackage holds; it then records the version and opens the system installer.
	 * In any other case the file is deleted and false is returned, so the APK has to be downloaded
	 * again.
	 */
	public static boolean installApk(String path, int inputVersionCode) {
		PackageManager pm = sActivity.get().getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archiveInfo != null && archiveInfo.versionCode == inputVersionCode
				&& matchesInstalledPackage(pm, archiveInfo)) {
			SharedPreferences settings = sActivity.get()
					.getSharedPreferences(YJ_UPDATE_PREFERNCE_NAME, 0);
			Editor ed = settings.edit();
			ed.putInt("LastCompleteApk", archiveInfo.versionCode);
			// commit writes synchronously, so the version is stored before the installer is
			// launched.
			ed.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK starts the installer in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The package-archive MIME type lets the system package installer handle this VIEW
			// intent.
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.android.package-archive");
			sActivity.get().startActivity(intent);
			return true;
		} else {
			File f = new File(path);
			f.delete();
			return false;
		}
	}

	/**
	 * Runs the same acceptance test as installApk but neither records nor installs; a failing file
	 * is deleted here too.
	 */
	public static boolean verifyApk(String path, int inputVersionCode) {
		PackageManager pm = sActivity.get().getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archiveInfo != null && archiveInfo.versionCode == inputVersionCode
				&& matchesInstalledPackage(pm, archiveInfo)) {
			return true;
		} else {
			File f = new File(path);
			f.delete();
			return false;
		}
	}

	/**
	 * Hands the parsed url to whichever app handles ACTION_VIEW for it, such as a browser for http
	 * links.
	 */
	public static void openURL(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		sActivity.get().startActivity(intent);
	}

	/**
	 * AlbeZaHelper.exit runs on the UI thread because the caller may be on the GL thread.
	 */
	public static void dialog() {
		sActivity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlbeZaHelper.exit();
			}
		});
	}

	/**
	 * Posted to the UI thread because the dialog is built there. show() comes before load()
	 * because the first show runs the dialog's onCreate, which sets the content view that holds
	 * the WebView load looks up.
	 */
	public static void showNoticeWebView(final String url) {
		sActivity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NoticeWebView view = new NoticeWebView(sActivity.get(), R.style.NoticeWebView);
				view.show();
				view.load(url);
			}
		});
	}

	/**
	 * Returns false when less than 60 MiB is free, measured on external storage if it is mounted
	 * and on the data partition otherwise. For example, with 4096-byte blocks at least 15360
	 * available blocks are needed (15360 * 4096 = 62914560).
	 */
	public static boolean isMuchSpace() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// 60 * 1024 * 1024 = 62914560, computed in int and widened to long; it fits below
			// 2^31.
			long usedSize = 60 * 1024 * 1024;
			// Both factors are long, so the product doesn't overflow on large volumes.
			if (availableBlocks * blockSize < usedSize) {

				return false;
			}
		} else {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			long usedSize = 60 * 1024 * 1024;
			if (availableBlocks * blockSize < usedSize) {

				return false;
			}
		}
		return true;

	}

	/**
	 * Implemented in native code. copyAssetsFiles calls nativeCopybegin directly on its worker
	 * thread, while the other callbacks are posted to the GL thread.
	 */
	static native void nativeCopybegin(int filecount);

	static native void nativeCopyfinish(String key);

	static native void nativeCopyAllfinish();

	/**
	 * 校验完成
	 * 
	 * @param md5
	 *            md5的值
	 */
	static native void nativeVerifyAssetsFinish(String md5, String result);

	static native void nativeCopyError(String key);

	/**
	 * Hashes the content of each top-level asset, then the concatenation of the hex parts, and
	 * reports the result on the GL thread. An asset that can't be read, such as a directory, is
	 * appended as the text "null". On IOException no callback is sent.
	 */
	public static void verifyAssetsFiles() {
		// Runs on its own thread so that reading every asset doesn't block the caller.
		new Thread() {
			public void run() {
				String sumString = "";
				try {
					// list("") gives the top-level entries of the assets root; their order sets
					// the concatenation order and so the final hash.
					String[] mFileList = sActivity.get().getAssets().list("");
					for (String fileName : mFileList) {
						String part = md5sumAsset(fileName);
						sumString += part;
					}
					// The hash is taken over the joined hex text, e.g. two assets give a
					// 64-character string.
					final String md5 = md5String(sumString);
					sActivity.get().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeVerifyAssetsFinish(md5, "");
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Checks free space first and, on a shortage, sends nativeCopyError with the message shown to
	 * the user. Otherwise it copies each top-level asset into the "update/" folder on a worker
	 * thread.
	 */
	public static void copyAssetsFiles() {
		if (!isMuchSpace()) {
			sActivity.get().runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeCopyError("存储空间不足,请腾出一些空间后重试");
				}
			});
		} else {
			new Thread() {
				public void run() {
					try {
						// getAbsolutePathForStorage also creates this folder if it is absent.
						String path = DeviceHelper.getAbsolutePathForStorage("update/");
						String[] mFileList = sActivity.get().getAssets()
								.list("");
						// After begin, the native side receives mFileList.length nativeCopyfinish
						// calls and then one nativeCopyAllfinish.
						nativeCopybegin(mFileList.length);
						for (String fileName : mFileList) {
							// deepFile catches its own IOExceptions, so an asset that fails to
							// copy still yields a nativeCopyfinish and never reaches the catch
							// below.
							deepFile(sActivity.get(), fileName, path);
							sActivity.get().runOnGLThread(new Runnable() {
								@Override
								public void run() {
									nativeCopyfinish("");
								}
							});
						}
						// sleep here is Thread.sleep on this worker, pausing 10 ms before the
						// final callback is posted.
						sleep(10);
						sActivity.get().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeCopyAllfinish();
							}
						});

					} catch (Exception e) {
						// Any exception not caught inside deepFile, such as one from list(""),
						// ends the copy with nativeCopyError("") and no nativeCopyAllfinish.
						sActivity.get().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeCopyError("");
							}
						});
					}

				}
			}.start();
		}
	}

	/**
	 * Uppercase digits, so every hash here comes out as 32 uppercase hex characters.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Each byte gives two characters, high nibble first; e.g. 0x3C gives "3C", and -1 gives "FF"
	 * because the masks drop the sign extension.
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {

			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * MD5 of source, encoded with the platform default charset, as uppercase hex; returns "" if
	 * MD5 is unavailable.
	 */
	public static String md5String(String source) {
		String s = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(source.getBytes());
			byte messageDigest[] = digest.digest();
			s = toHexString(messageDigest);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Hashes a file by path; any failure, such as a missing file, prints "error" and returns null.
	 */
	public static String md5sum(String filepath) {
		try {
			return md5sum(new FileInputStream(filepath));
		} catch (Exception e) {
			System.out.println("error");
			return null;
		}
	}

	/**
	 * Like md5sum, over the asset of that name; null when it can't be read.
	 */
	private static String md5sumAsset(String fileName) {
		try {
			return md5sum(sActivity.get().getAssets().open(fileName));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the stream to its end, closes it and returns the MD5 of its bytes in hex.
	 */
	private static String md5sum(InputStream inputStream) throws Exception {
		byte[] buffer = new byte[1024];
		MessageDigest digest = MessageDigest.getInstance("MD5");
		int numRead = 0;
		while ((numRead = inputStream.read(buffer)) > 0) {
			digest.update(buffer, 0, numRead);
		}
		inputStream.close();
		return toHexString(digest.digest());
	}

	/**
	 * Copies one asset into newPath, keeping only the last part of its name and adding a trailing
	 * slash to newPath when it lacks one. The target directory must already exist. An IOException
	 * is printed and the method returns normally.
	 */
	public static void deepFile(Context context, String oldPath, String newPath) {
		try {
			int lastLength = 0;
			if (newPath.lastIndexOf('/') != newPath.length() - 1) {
				newPath = newPath + '/';
			}

			InputStream inStream = context.getAssets().open(oldPath);
			// For "a/b.png" the substring from index 1 keeps "/b.png", giving a double slash that
			// File treats as one; a name without a slash gets index 0 and is kept whole.
			lastLength = oldPath.lastIndexOf('/');
			if (lastLength == -1)
				lastLength = 0;
			oldPath = oldPath.substring(lastLength, oldPath.length());
			FileOutputStream fs = new FileOutputStream(new File(newPath
					+ oldPath));
			byte[] buffer = new byte[4096];
			int byteread = 0;
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the folder for storage under the app's external files directory when storage is
	 * mounted, otherwise under the internal files directory, creating it when absent; storage is
	 * appended exactly as given.
	 */
	public static String getAbsolutePathForStorage(String storage) {
		File sdDir = null;
		String sdcardPath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
			sdcardPath = sdDir.toString() + "/Android/data/"
					+ sActivity.get().getApplicationInfo().packageName
					+ "/files/" + storage;
		} else {
			sdcardPath = sActivity.get().getFilesDir().getAbsolutePath()
					+ storage;
		}
		File f = new File(sdcardPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		return sdcardPath;
	}

	/**
	 * Reads the "com.ssjjsy.channelId" meta-data and keeps the part after the last underscore, so
	 * "abc_1024" gives "1024". With no underscore, -1 + 1 = 0 keeps the whole value. A missing key
	 * or any other failure returns "".
	 */
	public static String getChannelId() {
		String mChannelId = "";
		try {
			mChannelId = sActivity
					.get()
					.getPackageManager()
					.getApplicationInfo(sActivity.get().getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("com.ssjjsy.channelId");
			int s = mChannelId.lastIndexOf("_");
			mChannelId = mChannelId.substring(s + "_".length(),
					mChannelId.length());

		} catch (Exception e) {
			e.printStackTrace();
			mChannelId = "";
		}
		return mChannelId;
	}

	/**
	 * Returns 0 for none, 1 for mobile and 2 for wifi, with mobile winning when both are connected
	 * or connecting. No ConnectivityManager gives 2. An active network that is unavailable, or one
	 * where neither type is connected, gives 0.
	 */
	public static int networkState() {
		ConnectivityManager conMan = (ConnectivityManager) sActivity.get()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		int netstat = 0; // 0 表示未连接，1 表示移动网络，2 表示 wifi
		if (conMan == null) {
			netstat = 2;
		} else if (conMan.getActiveNetworkInfo() == null) {
			netstat = 0;
		} else if (conMan.getActiveNetworkInfo().isAvailable()) {
			// A device without a mobile radio (or without wifi) has no info for it.
			NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State mobile = mobileInfo == null ? null : mobileInfo.getState();
			State wifi = wifiInfo == null ? null : wifiInfo.getState();

			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {
				netstat = 1;
			} else if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {
				netstat = 2;
			}
		}
		return netstat;
	}

	/**
	 * Only logs when OpenUDID_manager isn't initialized; getOpenUDID is called twice, once for the
	 * log and once for the return value.
	 */
	public static String UDID() {
		if (!OpenUDID_manager.isInitialized()) {
			Log.d(TAG, "OPEN INITIALIZEDING");
		}
		Log.d(TAG, "getOpenUDID:" + OpenUDID_manager.getOpenUDID());
		return OpenUDID_manager.getOpenUDID();
	}

	@SuppressWarnings("deprecation")
	public static boolean isBlackProRuning(String blackProcess) {
		ActivityManager am = (ActivityManager) sActivity.get()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = am
				.getRunningAppProcesses();
		String[] blackPro = blackProcess.split("\\|");
		boolean check = false;
		for (ActivityManager.RunningAppProcessInfo info : appList) {
			String proName = info.processName;
			for (String process : blackPro) {
				if (process.equals(proName)) {
					Log.d(TAG, "check!");
					check = true;
					// break leaves only the inner loop; the check below ends the outer one.
					break;
				}
			}
			if (check) {
				break;
			}
		}
		return check;
	}
}
