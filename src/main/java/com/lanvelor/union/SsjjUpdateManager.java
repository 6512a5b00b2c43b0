/*
 * Checks whether a newer build of the running app is offered, asks the user through dialogs,
 * downloads the package on a background thread and hands it to the system installer.
 * checkUpdateInfo is the entry point: it stores the context and listener, then
 * getVersionInfoInServer either reads version data from the passed client_id JSON or fetches it
 * from the version service on a worker thread and reports back through HttpResponseHandler.
 * Background code posts message codes to mHandler instead of touching views; the handler shows
 * notice or download dialogs, updates progress, starts installation and forwards outcomes to the
 * listener. The download runnable and the handler share progress, downloadSize, totalSize,
 * interceptFlag and the static file names, so the file names and apkUrl must be set before a
 * download starts.
 */
package com.lanvelor.union;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvelor.union.listener.SsjjUpdateListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SsjjUpdateManager {

	/**
	 * Message codes for download progress and completion, sent by the download thread and handled
	 * by mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	/**
	 * Codes that make mHandler show the normal or forced update notice on its own thread.
	 */
	private static final int SHOW_NORMOL_NOTICE_DIALOG = 3;
	private static final int SHOW_FORCE_NOTICE_DIALOG = 4;

	/**
	 * Codes that mostly forward an outcome to the listener; their values are distinct from the
	 * ones above so one switch handles all of them.
	 */
	private static final int ON_NOT_NEWVERSION = 10;
	private static final int ON_NOT_SDCARD = 11;
	private static final int ON_CANCLE_FORCE_UPDATE = 12;
	private static final int ON_CANCEL_NORMAL_UPDATE = 13;

	private static final int ON_CHECK_VERSION_FIALURE = 14;
	private static final int ON_FORCE_UPDATE_LOADING = 15;
	private static final int ON_NORMAL_UPDATE_LOADING = 16;
	private static final int ON_NET_WORK_ERROR = 17;
	private static final int ON_SSJJSY_EXCEPTION = 18;
	private static final int FORCE_CLOSE_APP = 19;

	/**
	 * A download is tried at most 3 times, with a 1000 ms sleep after each failed attempt except
	 * the last.
	 */
	private static final int RETRY_TIME = 3;
	private static final int RETRY_DELAY = 1000;

	/**
	 * Fallback directory used when the external storage path is null or empty.
	 */
	private static final String savePath = "/mnt/sdcard/";
	/**
	 * Static paths set by the version check from an md5 hash of client_id + "_" + downloadUrl, so
	 * the same package URL maps to the same files and a partial download can resume; being static,
	 * they are shared by every instance.
	 */
	private static String saveTempFileName = "";
	private static String installFileName = "";

	/**
	 * Base of the version query; client_id, platform_tag and packageHd parameters are appended to
	 * it.
	 */
	private String mServer = "https://api.update-service.example/service/version/union?";

	/**
	 * SharedPreferences file and keys that remember the last package paths, so leftovers from an
	 * earlier, different update can be deleted.
	 */
	private String KEY_FILE_NAME = "download_for_update";
	private String KEY_APK_NAME = "name_apk";
	private String KEY_APK_TEMP_NAME = "name_tempapk";

	private Context mContext;
	private SsjjUpdateListener mListener;

	private AlertDialog noticeDialog;
	private AlertDialog downloadDialog;
	private ProgressBar mProgress;

	/**
	 * Default notice texts, replaced by the server's update description when it is non-empty and
	 * not "null".
	 */
	private String updateMsg = "有最新的软件包哦，亲快下载吧~";
	private String updateForceMsg = "亲，由于添加了新的功能，需要下载新的包才能使用哦~";

	/**
	 * Set just before a notice dialog message is posted; the download runnable reads it.
	 */
	private String apkUrl = "";
	/**
	 * progress is a 0–100 percentage; it, downloadSize and totalSize are written by the download
	 * thread and read by mHandler on DOWN_UPDATE.
	 */
	private int progress;
	private long totalSize;
	private long downloadSize;
	private Thread downLoadThread;
	private String currApkPath = "";
	/**
	 * Set by the download dialogs' cancel buttons and reset by downloadApk; the download loop
	 * checks it after each written chunk.
	 */
	private boolean interceptFlag = false;

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that constructs this manager.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NORMOL_NOTICE_DIALOG:
				showNoticeDialog(mListener);
				break;

			case SHOW_FORCE_NOTICE_DIALOG:
				showForceNoticeDialog(mListener);
				break;

			case DOWN_UPDATE:

				// downloadDialog and mProgress exist here because the download dialog is built
				// before downloadApk starts the thread that posts this code.
				downloadDialog.setTitle("正在更新 ("
						+ getSizeStr(downloadSize) + " / "
						+ getSizeStr(totalSize) + ")");

				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:

				// DOWN_OVER can also arrive with no download dialog open, from a notice dialog's
				// install button when the package is already on disk.
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				installApk();

				break;

			case ON_NOT_NEWVERSION:// 无更新
				mListener.onNotNewVersion();

				break;
			case ON_NOT_SDCARD:
				mListener.onNotSDCard();

				break;

			case ON_CANCLE_FORCE_UPDATE:// 取消强制更新
				mListener.onCancelForceUpdate();

				break;

			case ON_CANCEL_NORMAL_UPDATE:
				mListener.onCancelNormalUpdate();

				break;

			case ON_CHECK_VERSION_FIALURE:// 检查更新失败

				mListener.onCheckVersionFailure();
				break;

			case ON_FORCE_UPDATE_LOADING:// 状态: 正在下载，强制更新

				mListener.onForceUpdateLoading();
				break;
			case ON_NORMAL_UPDATE_LOADING:// 状态: 正在下载, 普通更新
				mListener.onNormalUpdateLoading();
				break;

			// Turns an open download dialog into an error notice and relabels its cancel button,
			// leaving the user to close it.
			case ON_NET_WORK_ERROR:
				if (downloadDialog != null) {
					downloadDialog.setTitle("网络中断，请检查网络！");
					if (downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
						downloadDialog.getButton(
								DialogInterface.BUTTON_NEGATIVE).setText(
								"知道了");
					}
				}
				// This case checks the listener for null; the other forwarding cases assume
				// checkUpdateInfo has stored one.
				if (mListener != null) {
					mListener.onNetWorkError();
				}

				break;

			// Posted 10 ms after DOWN_OVER in the forced path, so the install intent is handled
			// before the process ends.
			case FORCE_CLOSE_APP:
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				break;
			}

		}
	};

	/**
	 * Label of the forced download dialog's cancel button.
	 */
	private String negativeString = "取消";

	/**
	 * Each attempt deletes stale files of a different earlier update, records the current names,
	 * asks one connection for the content length and then resumes on a second connection from the
	 * current size of the temp file.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			int count = 0;
			while (count < RETRY_TIME) {
				try {
					URL url = new URL(apkUrl);

					SharedPreferences sp = mContext.getSharedPreferences(
							KEY_FILE_NAME, 0);
					String tempApkFileName = sp.getString(KEY_APK_NAME, "");
					String tempTempApkFileName = sp.getString(
							KEY_APK_TEMP_NAME, "");
					// Old paths are compared case-insensitively and deleted only when they name a
					// different file, so a partial temp file for the same URL survives for resume.
					if (tempApkFileName != ""
							&& !tempApkFileName
									.equalsIgnoreCase(installFileName)) {
						File oldTempApkFile = new File(tempApkFileName);
						if (oldTempApkFile.exists()) {
							oldTempApkFile.delete();
						}
					}
					if (tempTempApkFileName != ""
							&& !tempTempApkFileName
									.equalsIgnoreCase(saveTempFileName)) {
						File oldTempTempApkFile = new File(
								tempTempApkFileName);
						if (oldTempTempApkFile.exists()) {
							oldTempTempApkFile.delete();
						}
					}
					// Records the current names so a later run with a different URL can clean
					// these files up.
					sp.edit().putString(KEY_APK_NAME, installFileName).commit();
					sp.edit().putString(KEY_APK_TEMP_NAME, saveTempFileName)
							.commit();

					// createNewFile leaves an existing file untouched, keeping already downloaded
					// bytes.
					new File(saveTempFileName).createNewFile();
					File file = new File(saveTempFileName);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// This first connection only reports the package size; getContentLength gives
					// -1 when the server does not send a length.
					int filesize = conn.getContentLength();
					conn.disconnect();

					conn = (HttpURLConnection) url.openConnection();

					downloadSize = 0;
					totalSize = filesize;
					RandomAccessFile raf = new RandomAccessFile(file, "rw");

					long fileLength = raf.length();

					// A temp file that already has the full size skips the network; DOWN_OVER
					// renames it and installs it.
					if (fileLength == filesize) {
						raf.close();
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					} else {
						// Writing and the requested range both start after the bytes already
						// present: with 3000 of 10000 bytes on disk the header is
						// "bytes=3000-10000" and writing begins at offset 3000.
						raf.seek(fileLength);
						conn.setConnectTimeout(5 * 1000);

						conn.setRequestProperty("Referer", url.toString());
						conn.setRequestProperty("RANGE", "bytes=" + fileLength
								+ "-" + filesize);
						InputStream is = conn.getInputStream();
						// A server that ignores the range sends the whole package: it is written from the start.
						if (fileLength > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
							fileLength = 0;
							raf.setLength(0);
						}
						// Each chunk raises the byte count and percentage, e.g. 2500 of 10000
						// bytes gives progress 25, and posts DOWN_UPDATE; a read of zero or less
						// means end of stream and posts DOWN_OVER.
						int len = 0;
						byte[] buffer = new byte[1024 * 8];
						do {
							len = is.read(buffer);
							fileLength += len;
							downloadSize = fileLength;
							progress = (int) (((float) fileLength / filesize) * 100);
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							if (len <= 0) {
								mHandler.sendEmptyMessage(DOWN_OVER);
								break;
							}
							raf.write(buffer, 0, len);
						} while (!interceptFlag);
						if (raf != null) {
							raf.close();
						}
						if (is != null) {
							is.close();
						}
						conn.disconnect();
						// A pass that reaches here leaves the retry loop with count below
						// RETRY_TIME, so no network error is posted.
						break;
					}
				} catch (MalformedURLException e) {
					// Each failed attempt counts once; after the third the loop ends with count
					// equal to RETRY_TIME.
					count += 1;
					if (count < RETRY_TIME) {
						try {
							Thread.sleep(RETRY_DELAY);
						} catch (InterruptedException e1) {

						}
						continue;
					}
				} catch (IOException e) {
					count += 1;
					if (count < RETRY_TIME) {
						try {
							Thread.sleep(RETRY_DELAY);
						} catch (InterruptedException e1) {

						}
						continue;
					}

				} catch (Exception e) {
					count += 1;
					if (count < RETRY_TIME) {
						try {
							Thread.sleep(RETRY_DELAY);
						} catch (InterruptedException e1) {

						}
						continue;
					}

				}

			}
			// Reached with count at RETRY_TIME only when all three attempts failed.
			if (count >= RETRY_TIME) {
				mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
			}
		}
	};

	// 下载apk
	private void downloadApk() {
		// Clears a cancel left from an earlier download so the new thread does not stop after its
		// first chunk.
		interceptFlag = false;
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * Works in whole kilobytes by integer division and switches to megabytes above 1024 k: 5000000
	 * bytes gives 4882 k and "4.77M", 500000 bytes gives "488k", and exactly 1024 k stays "1024k".
	 */
	private String getSizeStr(long bytes) {
		String sizeStr;
		int size = (int) (bytes / 1024);
		if (size > 1024) {
			float tSize = (float) size / 1024;
			sizeStr = String.format("%.2fM", tSize);
		} else {
			sizeStr = size + "k";
		}
		return sizeStr;
	}

	/**
	 * Takes one of two paths by platform tag; both end by posting a message code to mHandler,
	 * either directly or through the given HttpResponseHandler.
	 */
	private void getVersionInfoInServer(final String client_id,
			final String platform_tag, final HttpResponseHandler handler) {

		// For this tag no request is made: client_id itself is parsed as the version JSON on the
		// caller's thread, results go straight to mHandler and the HttpResponseHandler is not
		// called.
		if (platform_tag.equals("37Wan")) {

			try {

				PackageInfo packageInfo = mContext.getPackageManager()
						.getPackageInfo(mContext.getPackageName(), 0);
				String oldversion = packageInfo.versionName.trim();

				// 此渠道下 client_id 本身即为版本信息 JSON
				JSONObject myjsonobject = new JSONObject(client_id);
				String newversion = myjsonobject.getString("gameVersion");

				// A gameVersion of "0" is reported as a failed check.
				if ("0".equals(newversion)) {
					mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);

				} else {

					if (hasNewVersion(oldversion, newversion)) {

						// updatetype 0 reports no new version, 1 a forced update and 2 a normal
						// one; any other value posts nothing.
						int forceUpdate = myjsonobject.getInt("updatetype");
						// The value is discarded, but a missing key still throws JSONException and
						// ends as a failed check.
						myjsonobject.getString("sdkVersion");
						String downloadUrl = myjsonobject.getString("updateurl");
						String updateDesc = myjsonobject.getString("updatecontent");

						// An empty or literal "null" URL ends the check as a failure before any
						// file name is derived.
						if ("".equals(downloadUrl) || "null".equals(downloadUrl) || downloadUrl == null) {
							mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
							return;
						}

						if (updateDesc.length() > 0
								&& !"null".equalsIgnoreCase(updateDesc)) {
							updateMsg = updateDesc;
							updateForceMsg = updateDesc;
						}

						// The hash makes the file names stable for one client_id and URL pair,
						// which download resume and the "already downloaded" check rely on.
						String apkNameHash = Helper.md5(client_id + "_"
								+ downloadUrl);

						// 用指定的名字生成新的apk临时文件
						String sdCardPath = Environment
								.getExternalStorageDirectory().getAbsolutePath();
						if (sdCardPath == null || "".equals(sdCardPath)) {
							sdCardPath = savePath;
						}

						saveTempFileName = sdCardPath + "/" + apkNameHash
								+ ".apk.temp";
						installFileName = sdCardPath + "/" + apkNameHash + ".apk";

						// apkUrl is set only for the two update cases, before the dialog message
						// is posted.
						switch (forceUpdate) {
						case 0:
							mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);

							break;
						case 1:
							apkUrl = downloadUrl;

							mHandler.sendEmptyMessage(SHOW_FORCE_NOTICE_DIALOG);

							break;
						case 2:
							apkUrl = downloadUrl;
							mHandler.sendEmptyMessage(SHOW_NORMOL_NOTICE_DIALOG);

							break;
						}

					} else {
						mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);
					}

				}

			} catch (JSONException e) {

				// A malformed or incomplete JSON becomes a failed check; a missing package info
				// posts nothing.
				Log.e("init", "", e);
				mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);

			} catch (NameNotFoundException e) {

				e.printStackTrace();

			}

			return;

		}

		// Other tags query the service on a new thread, since Android forbids network access on
		// the main thread; the HttpResponseHandler callbacks run on this worker thread.
		Thread thread = new Thread() {

			public void run() {

				Bundle bundle = new Bundle();
				String url;

				String packageHd = null;
				try {
					ApplicationInfo appInfo = mContext.getPackageManager()
							.getApplicationInfo(mContext.getPackageName(),
									PackageManager.GET_META_DATA);
					Bundle metaData = appInfo.metaData;
					// The meta-data value is sent without its "packageHd_" prefix, e.g.
					// "packageHd_12" is sent as "12"; when it is absent or empty the parameter is
					// sent empty.
					packageHd = metaData.getString("com.ssjjsy.packageHd");
				} catch (NameNotFoundException e2) {
				}

				if (packageHd != null && !packageHd.equals("")) {
					url = mServer + "client_id=" + client_id
							+ "&platform_tag=" + platform_tag + "&packageHd="
							+ packageHd.replace("packageHd_", "");
				} else {
					url = mServer + "client_id=" + client_id
							+ "&platform_tag=" + platform_tag + "&packageHd=";
				}
				String content = null;
				boolean isRequestSuccess = true;
				try {
					content = Helper.getStringFromUrl(url);
				} catch (Exception e2) {
					isRequestSuccess = false;
				}
				// The response must contain the text "versionName" before it is parsed; the four
				// fields are copied as strings, and any missing one turns into onFailure.
				if (isRequestSuccess && content != null
						&& content.contains("versionName")) {
					try {
						JSONObject objs = new JSONObject(content);
						bundle.putString("versionName",
								objs.getString("versionName"));
						bundle.putString("downloadUrl",
								objs.getString("downloadUrl"));
						bundle.putString("forceUpdate",
								objs.getString("forceUpdate"));
						bundle.putString("updateDesc",
								objs.getString("updateDesc"));
					} catch (JSONException e1) {

						handler.onFailure();
						return;
					}
					handler.onSuccess(bundle);
				} else {
					handler.onFailure();
				}
			}
		};
		thread.start();

	}

	// 对比版本号
	private boolean hasNewVersion(String oldversion, String newversion) {
		// Compares dot-separated parts numerically, so "1.2.3" against "1.10" is newer because 2 <
		// 10; a non-numeric part makes Integer.valueOf throw NumberFormatException.
		String[] oldversion_s = oldversion.split("\\.");
		String[] newversion_s = newversion.split("\\.");
		int commonLength = oldversion_s.length > newversion_s.length ? newversion_s.length
				: oldversion_s.length;
		for (int i = 0; i < commonLength; i++) {
			if (Integer.valueOf(oldversion_s[i]) < Integer
					.valueOf(newversion_s[i])) {
				return true;
			} else {
				if (Integer.valueOf(oldversion_s[i]) > Integer
						.valueOf(newversion_s[i])) {
					return false;
				} else {
					// When all shared parts are equal, extra parts decide: "1.2" against "1.2.1"
					// is newer, "1.2" against "1.2.0" is not, and an old version longer than the
					// new one yields false.
					if (i == (commonLength - 1)) {
						// Only a non-zero extra part of the new version makes it newer.
						for (int j = commonLength; j < newversion_s.length; j++) {
							if (Integer.valueOf(newversion_s[j]) > 0) {
								return true;
							}
						}
						return false;
					}
				}

			}
		}
		return false;

	}

	/**
	 * Renames the temp file to the final name; when the final file already exists from an earlier
	 * download the rename does not succeed and the existing file is used.
	 */
	private void installApk() {
		File tempFile = new File(saveTempFileName);
		File apkfile = new File(installFileName);
		tempFile.renameTo(apkfile);
		if (!apkfile.exists()) {
			return;
		}
		// Only a package of this app is handed to the installer, which refuses an update that is
		// not signed as this app.
		PackageInfo archive = mContext.getPackageManager().getPackageArchiveInfo(
				apkfile.getPath(), 0);
		// An archive the package manager cannot parse gives null and is deleted and reported like
		// one from another package.
		if (archive == null
				|| !mContext.getPackageName().equals(archive.packageName)) {
			apkfile.delete();
			mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		mContext.startActivity(i);

	}

	// 普通更新，提示下载对话框
	private void showDownloadDialog(final SsjjUpdateListener mListener) {

		// Without mounted external storage nothing is downloaded; the user sees a toast and the
		// listener is told.
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {

			Toast.makeText(mContext, "没有找到可用的存储卡", Toast.LENGTH_SHORT).show();
			mListener.onNotSDCard();

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("软件版本更新");
			mProgress = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleHorizontal);
			mProgress.setIndeterminate(false);
			builder.setView(mProgress);

			// Cancel stops the running download through interceptFlag and reports a cancelled
			// normal update.
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							interceptFlag = true;
							mListener.onCancelNormalUpdate();
						}

					});

			// The dialog cannot be dismissed with the back key, so leaving it goes through the
			// cancel button, which also stops the download.
			builder.setCancelable(false);

			downloadDialog = builder.create();
			downloadDialog.show();

			// The listener hears of the download before the thread starts.
			mListener.onNormalUpdateLoading();

			downloadApk();
		}

	}

	// 强制更新，提示下载对话框
	private void showForceDownloadDialog(final SsjjUpdateListener mListener) {

		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {

			Toast.makeText(mContext, "没有找到可用的存储卡", Toast.LENGTH_SHORT).show();
			mListener.onNotSDCard();

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("软件版本更新");
			mProgress = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleHorizontal);
			mProgress.setIndeterminate(false);
			builder.setView(mProgress);
			builder.setNegativeButton(negativeString,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

							interceptFlag = true;
							mListener.onCancelForceUpdate();
						}
					});
			builder.setCancelable(false);
			downloadDialog = builder.create();
			downloadDialog.show();

			mListener.onForceUpdateLoading();

			downloadApk();

		}

	}

	// 普通更新，提示对话框
	private void showNoticeDialog(final SsjjUpdateListener mListener) {

		// Looks for the final package, not the temp file; the answer is taken once when the dialog
		// is built and captured by its buttons.
		final boolean hasDownload = new File(installFileName).exists();

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(hasDownload ? "您已下载完最新版本，请安装" : "软件版本更新");

		if (!hasDownload) {
			builder.setMessage(updateMsg);
		}
		builder.setPositiveButton(hasDownload ? "安装" : "下载",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (hasDownload) {
							// Installing reuses the DOWN_OVER path, which skips the rename step's
							// effect and starts the installer on the existing file.
							mHandler.sendEmptyMessage(DOWN_OVER);

						} else {
							showDownloadDialog(mListener);
						}
					}
				});
		builder.setNegativeButton("以后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mListener.onCancelNormalUpdate();

					}
				});
		builder.setCancelable(false);
		noticeDialog = builder.create();
		noticeDialog.show();

	}

	// 强制更新，提示对话框
	private void showForceNoticeDialog(final SsjjUpdateListener mListener) {
		// 判断是否已经下载过

		final boolean hasDownload = new File(installFileName).exists();

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(hasDownload ? "您已下载完最新版本，可以安装了。" : "软件版本更新");

		if (!hasDownload) {
			builder.setMessage(updateForceMsg);
		}
		builder.setPositiveButton(hasDownload ? "安装" : "下载",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (hasDownload) {
							mHandler.sendEmptyMessage(DOWN_OVER);
							// In a forced update with the package already on disk, the installer
							// is started and then FORCE_CLOSE_APP ends the process.
							Message _force_close = new Message();
							_force_close.what = FORCE_CLOSE_APP;
							mHandler.sendMessageDelayed(_force_close, 10);
						} else {
							showForceDownloadDialog(mListener);
						}
					}
				});
		// Exit only dismisses the dialog and notifies the listener; closing the app is left to the
		// listener.
		builder.setNegativeButton("退出",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						mListener.onCancelForceUpdate();

					}
				});

		builder.setCancelable(false);
		noticeDialog = builder.create();
		noticeDialog.show();

	}

	/**
	 * Must be called before any message reaches mHandler, since the handler cases use mContext and
	 * mListener stored here.
	 */
	public void checkUpdateInfo(Context context, final String client_id,
			String platform_tag, final SsjjUpdateListener listener) {

		this.mContext = context;

		this.mListener = listener;

		ApplicationInfo appInfo;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), 0);
			currApkPath = appInfo.sourceDir;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Without a connection neither path runs, not even the one that only parses the passed
		// JSON.
		if (!Helper.checkConnection(mContext)) {
			mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
			return;
		}

		PackageInfo packageInfo;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			// The installed versionName is trimmed and compared part by part with the server's
			// version.
			final String oldversion = packageInfo.versionName.trim();

			getVersionInfoInServer(client_id, platform_tag,
					new HttpResponseHandler() {

						@Override
						public void onSuccess(Bundle bundle) {

							// An empty bundle is reported as a network error rather than as a
							// failed check.
							if (bundle != null && bundle.size() > 0) {

								String newversion = bundle.getString(
										"versionName").trim();
								final String downloadUrl = bundle.getString(
										"downloadUrl").trim();
								final String forceUpdate = bundle
										.getString("forceUpdate").trim();
								final String updateDesc = bundle.getString(
										"updateDesc").trim();
								System.out.println("更新信息：" + newversion
										+ "--" + downloadUrl + "--"
										+ forceUpdate + "--" + updateDesc);
								if (updateDesc.length() > 0
										&& !"null"
												.equalsIgnoreCase(updateDesc)) {
									updateMsg = updateDesc;
									updateForceMsg = updateDesc;
								}

								if ("0.0.0.0".equals(newversion)) {
									mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
								} else {

									if ("".equals(downloadUrl)
											|| "null".equals(downloadUrl)
											|| downloadUrl == null) {
										mHandler.sendEmptyMessage(ON_CHECK_VERSION_FIALURE);
										return;
									}

									String apkNameHash = Helper
											.md5(client_id + "_"
													+ downloadUrl);

									// 用指定的名字生成新的apk临时文件
									String sdCardPath = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath();
									if (sdCardPath == null
											|| "".equals(sdCardPath)) {
										sdCardPath = savePath;
									}

									saveTempFileName = sdCardPath + "/"
											+ apkNameHash + ".apk.temp";
									installFileName = sdCardPath + "/"
											+ apkNameHash + ".apk";

									// forceUpdate "0" leads to the normal notice and "1" to the
									// forced one when the server version is newer; other values
									// post nothing.
									if ("0".equals(forceUpdate)) {
										if (newversion != null
												&& hasNewVersion(
														oldversion,
														newversion)) {
											apkUrl = downloadUrl;
											mHandler.sendEmptyMessage(SHOW_NORMOL_NOTICE_DIALOG);
										} else {
											mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);
										}
									} else if ("1".equals(forceUpdate)) {

										if (newversion != null
												&& hasNewVersion(oldversion,
														newversion)) {
											apkUrl = downloadUrl;
											mHandler.sendEmptyMessage(SHOW_FORCE_NOTICE_DIALOG);
										} else {

											mHandler.sendEmptyMessage(ON_NOT_NEWVERSION);

										}
									}
								}

							} else {
								mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
							}

						}

						@Override
						public void onFailure() {
							mHandler.sendEmptyMessage(ON_NET_WORK_ERROR);
						}
					});
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback for the service query, called on the worker thread; onSuccess receives versionName,
	 * downloadUrl, forceUpdate and updateDesc as strings.
	 */
	interface HttpResponseHandler {
		void onFailure();

		void onSuccess(Bundle bundle);
	}

}
