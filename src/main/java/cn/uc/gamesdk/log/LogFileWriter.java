/*
 * Writes SDK log lines into per-type files and deletes old ones. It also reads the stat filter
 * list into GameContext.statFilterList and holds timing values in GameContext.statTimes. On its
 * first call, appendLog purges expired files for each rule in ruleList and loads the filter list
 * once. After that, every call picks a directory with resolveLogDir and buildLogPath, picks a
 * time-stamped file name with buildLogFileName, and appends one line. The stat helpers read and
 * write the shared statTimes map, and SdkLog uses them for its timing records.
 */
package cn.uc.gamesdk.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.uc.gamesdk.core.GameContext;
import cn.uc.gamesdk.core.PathUtils;
import cn.uc.gamesdk.prefs.SdkPreference;
import cn.uc.gamesdk.util.CommonUtil;
import cn.uc.gamesdk.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日志文件输出工具类
 */
public class LogFileWriter {
	//过滤配置文件
	 private static final String ASSET_FILTER_PATH = "ucgamesdk/config/statcost_filter.ini";
	 /**
	  * Path relative to the downloaded resource directory or the assets project directory. It is
	  * tried before the fixed asset path above.
	  */
	 private static final String FILTER_CONF_PATH = "conf/statcost_filter.ini";

    /**
     * These SD-card layouts include the game id, which is 0 when GameContext.gameInfo is null, so
     * each game gets its own logs folder.
     */
    private static final String ERROR_LOG_DIR_FORMAT = "%s/ucgamesdk/%d/logs/errlog";
    private static final String WARN_LOG_DIR_FORMAT = "%s/ucgamesdk/%d/logs/warnlog";
    private static final String DEBUG_LOG_DIR_FORMAT = "%s/ucgamesdk/%d/logs/debuglog";
    private static final String UPDATE_LOG_DIR_FORMAT = "%s/ucgamesdk/%d/logs/updatelog";
    private static final String STAT_LOG_DIR_FORMAT = "%s/ucgamesdk/%d/logs/statlog";
    
    /**
     * Used only for ERROR, UPDATE and STAT logs in internal storage: these sit straight under the
     * files directory, with no game id.
     */
    private static final String LEGACY_ERROR_PATH_FORMAT = "%s/errlog";
    private static final String LEGACY_UPDATE_PATH_FORMAT = "%s/updatelog";
    private static final String LEGACY_STAT_PATH_FORMAT = "%s/statlog";

    private static final String LOG_TAG = "Logger";

    /**
     * Set once expired-log purging has run, after the first appendLog, and never cleared.
     */
    private static boolean expiredLogsPurged = false;
    /**
     * Set before the filter file is read, so a failed or re-entrant load is not tried again.
     */
    private static boolean filterListLoaded = false;
    /**
     * Middle part of every log file name, as in "debug_<timestamp>.sdk.log" with the default
     * value.
     */
    private static String logPrefix = "sdk";

    private static ArrayList<StatFilterRule> ruleList = new ArrayList<StatFilterRule>();

  	// 此处要注意周期单位是天
    static {
		// The third argument says whether the internal-storage copy is purged as well. DEBUG and
		// WARN files are purged on the SD card only.
		ruleList.add(new StatFilterRule(LogType.DEBUG, 7, false));
		ruleList.add(new StatFilterRule(LogType.WARN, 15, false));
		ruleList.add(new StatFilterRule(LogType.ERROR, 30, true));
		ruleList.add(new StatFilterRule(LogType.UPDATE, 30, true));
		ruleList.add(new StatFilterRule(LogType.STAT, 30, true));
    }
 
	/**
	 * 从默认资源池中获取filter配置文件，然后加载进来
	 */
	public static InputStream openFilterConfig(){
		// Returns null when neither the resource directory nor the assets hold the file. Callers
		// must handle that.
		InputStream res = null;
		try {
			res = openFilterStream(FILTER_CONF_PATH);
		} catch (IOException e) {
			Log.w(LOG_TAG, e.getMessage());
		}
		return res;
	}
 
    /**
     * 获取文件写入路径，读取日志文件需要用到。
     */
    private static String resolveBaseDir(Context context, LogLocation logLocation) {
        String baseDir = null;

        switch (logLocation) {
            case INTERNAL:
                // With no context there is no internal base directory, and buildLogPath then
                // returns null.
                if (context != null) {
                    baseDir = context.getFilesDir().getPath();
                }
                break;
            case SDCARD:
                File extDir = Environment.getExternalStorageDirectory();
                // A null or read-only external directory yields null, so nothing is written there.
                if (extDir != null && extDir.canWrite()) {
                    baseDir = extDir.getAbsolutePath();
                }
                break;
            default:
                break;
        }

        return baseDir;
    }

    /**
     * 生成日志文件名称
     */
    public static String buildLogFileName(LogType logType) {
        String format = "yyyyMMddkk";
        // ERROR and STAT files add minutes to the stamp, so they roll over each minute. The other
        // types roll over each hour.
        if (logType == LogType.ERROR || logType == LogType.STAT) {
            format = "yyyyMMddkkmm";
        }

        String timestamp = StringUtil.formatNow(format);
        String logFileName;

        switch (logType) {
            case DEBUG:
                // For example, DEBUG with the default prefix gives "debug_" plus the 10-character
                // stamp plus ".sdk.log". purgeOldLogs relies on the date that follows the first
                // underscore.
                logFileName = String.format("%s_%s.%s.%s", "debug", timestamp, logPrefix, "log");
                break;

            case WARN:
                logFileName = String.format("%s_%s.%s.%s", "warn", timestamp, logPrefix, "log");
                break;

            case ERROR:
                logFileName = String.format("%s_%s.%s.%s", "error", timestamp, logPrefix, "log");
                break;

            case UPDATE:
                logFileName = String.format("%s_%s.%s.%s", "update", timestamp, logPrefix, "log");
                break;

            case STAT:
                logFileName = String.format("%s_%s.%s.%s", "stat", timestamp, logPrefix, "log");
                break;

            default:
                logFileName = String.format("%s_%s.%s.%s", "unknown", timestamp, logPrefix, "log");
        }

        return logFileName;
    }

    /**
     * 生成日志文件路径。
     * @param logType 日志类型
     * @param logLocation 日志位置
     */
    public static String buildLogPath(LogType logType, LogLocation logLocation) {
        String baseDir = resolveBaseDir(GameContext.context, logLocation);
		int gameId = 0;
		if (GameContext.gameInfo != null){
			gameId = GameContext.gameInfo.getGameId();
		}

        // A null base directory stays null, and callers treat null as "do not write or purge".
        if (baseDir != null) {
            switch (logType) {
                case DEBUG:
                    baseDir = String.format(DEBUG_LOG_DIR_FORMAT, baseDir, gameId);
                    break;
                case WARN:
                    baseDir = String.format(WARN_LOG_DIR_FORMAT, baseDir, gameId);
                    break;
                case ERROR:
                    // For example, an ERROR log goes to
                    // "<external>/ucgamesdk/<gameId>/logs/errlog" on the SD card, but to
                    // "<filesDir>/errlog" internally.
                    if ( logLocation == LogLocation.SDCARD) {
                        baseDir = String.format(ERROR_LOG_DIR_FORMAT, baseDir, gameId);
                    } else {
                        baseDir = String.format(LEGACY_ERROR_PATH_FORMAT, baseDir);
                    }
                    break;
                case UPDATE:
                    if ( logLocation == LogLocation.SDCARD) {
                        baseDir = String.format(UPDATE_LOG_DIR_FORMAT, baseDir, gameId);
                    } else {
                        baseDir = String.format(LEGACY_UPDATE_PATH_FORMAT, baseDir);
                    }
                    break;
                case STAT:
                    if ( logLocation == LogLocation.SDCARD) {
                        baseDir = String.format(STAT_LOG_DIR_FORMAT, baseDir, gameId);
                    } else {
                        baseDir = String.format(LEGACY_STAT_PATH_FORMAT, baseDir);
                    }
                    break;
                default:
                    // A log type not listed above has no directory, so it is never written.
                    baseDir = null;
            }
        }

        return baseDir;
    }

    /**
     * 设置日志文件名称前缀，默认"sdk"。
     */
    public static void setLogPrefix(String value) {
        logPrefix = value;
    }

   /**
     * 日志文件过期处理。读取文件名中日期（格式yyyyMMddkk），与日志保留周期比较，超过就删除。
     */
    private static void purgeOldLogs(String baseDir, int period) {
        // Cut-off is now minus period days. Any file dated before it is deleted.
        Calendar expireCal = Calendar.getInstance();
        expireCal.add(Calendar.DAY_OF_MONTH, -period);

        Calendar logCal = Calendar.getInstance();
        File dir = new File(baseDir);
		if (!dir.exists() || !dir.isDirectory() || !dir.canWrite()){
			return;
		}

        File[] files = dir.listFiles();
        for (File logFile : files) {
			if (logFile == null){
				continue;
			}

            String fileName = logFile.getName();
            // If the name has no underscore, indexOf returns -1 and start becomes 0, so the parse
            // is skipped.
            int start = fileName.indexOf("_") + 1;
            int end = start + 8;

            // Default date for names that can't be parsed. Such files count as older than any
            // cut-off and are deleted.
            logCal.set(1970, 1, 1);
            if (start > 0 && end <= fileName.length()) {
            	try {
	                String timestamp = fileName.substring(start, end);
	                String year = timestamp.substring(0, 4);
	                String month = timestamp.substring(4, 6);
	                String day = timestamp.substring(6, 8);
	
	                // Calendar months count from zero, so "03" becomes 2. "00" stays 0 instead of
	                // going negative.
	                int iMonth = Integer.parseInt(month);
	                if (iMonth > 0) {
	                    iMonth -= 1;
	                }
	
	                // Reached only if all three parts parse. A NumberFormatException leaves the
	                // default date in place.
	                logCal.set(Integer.parseInt(year), iMonth, Integer.parseInt(day));
            	} catch (Exception e) {
            		//ignore
            	}
            }

            if (logCal.before(expireCal)) {
                logFile.delete();
            }
        }

    }

    /**
     * 测速：写入数据。
     */
    public static void putStatValue(String key, long value) {
		// The lock on the class is the same one resetStatValue uses.
		synchronized(LogFileWriter.class) {
	        GameContext.statTimes.put(key, value);
		}
    }

    /**
     * 日志：输出日志文件。
     */
    public static void appendLog(String message, LogType logType) {
		// Purging runs only on the first call after startup because of the expiredLogsPurged flag.
		purgeExpiredLogs();

		// Loads the filter list on the first call; loadFilterRules checks filterListLoaded itself.
		loadFilterRules();

        RandomAccessFile raf = null;

        // Directory choice: SD card by default, with fallback rules in resolveLogDir.
        String baseDir = resolveLogDir(logType);
        if (baseDir != null) {
			File dir = new File(baseDir);				
			if (!dir.exists()){
				// The mkdirs result is not checked. If it fails, opening the file below throws,
				// and the error is printed and swallowed.
				dir.mkdirs();	
			}

            String logFileName = buildLogFileName(logType);

            StringBuffer buffer = new StringBuffer();
            try {
                // "rw" mode creates the file if it does not exist.
                raf = new RandomAccessFile(baseDir + "/" + logFileName, "rw");
                // Line format: timestamp, a backtick, the message, then CRLF.
                buffer.append(StringUtil.formatNow("yyyy-MM-dd kk:mm:ss.fff") + "`").append(message + "\r\n");
				// Seeking to the current length makes the write an append instead of overwriting
				// the start of the file.
				raf.seek(raf.length());
                // getBytes uses the platform default charset.
                raf.write(buffer.toString().getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
				if (raf != null){
					try{
						raf.close();
					} catch (Exception ex){
                		ex.printStackTrace();						
					}
                }
            }
        }
    }

    private static String resolveLogDir(LogType logType) {
        LogLocation logLocation = LogLocation.SDCARD;

        // Only ERROR, UPDATE and STAT fall back to internal storage. DEBUG and WARN go to the SD
        // card or are dropped.
        if ( (logType == LogType.ERROR || logType == LogType.UPDATE || logType == LogType.STAT) && ! CommonUtil.isExternalStorageWritable()) {
                logLocation = LogLocation.INTERNAL;
        }

        return buildLogPath(logType, logLocation);
    }

    /**
     * 日志：日志过期处理。
     */
    private static void purgeExpiredLogs() {
        if (!expiredLogsPurged) {
            for (StatFilterRule rule : ruleList) {
                //SDCard
                String baseDir = buildLogPath(rule.getLogType(), LogLocation.SDCARD);
                if (baseDir != null) {
                    // A rule's keep days are applied to the SD-card directory and, when
                    // isCleanInternal is set, to the internal one too.
                    purgeOldLogs(baseDir, rule.getKeepDays());
                }

                //本地目录
                if (rule.isCleanInternal()) {
                    baseDir = buildLogPath(rule.getLogType(), LogLocation.INTERNAL);
                    if (baseDir != null) {
                        purgeOldLogs(baseDir, rule.getKeepDays());
                    }
                }
            }
            expiredLogsPurged = true;
        }
    }

	/**
	 * 测速：时间点是否有值。
	 */
	public static boolean hasPositiveStat(String key) {
		if(GameContext.statTimes == null) {
			return false;
		}

		// A key stored with 0, as after resetStatValue, counts as having no value.
		if (GameContext.statTimes.containsKey(key) && GameContext.statTimes.get(key) > 0){
			return true;
		}
		
		return false;	
	}

    /**
     * 测速：读取数据。
     */
	public static long getStatValue(String key) {
		if (GameContext.statTimes.containsKey(key)) {
			// The stored Long is unboxed. A missing key gives 0.
			return GameContext.statTimes.get(key);
		}
		
		return 0;
	}

	/**
     * 统计日志：加载日志过滤规则。
     */
	private static void loadFilterRules() {
		// Marked loaded before reading, even on failure, so the config is read at most once per
		// process and the debug log written while opening it does not load it again.
		if (!filterListLoaded) {
			filterListLoaded = true;
			try {
				BufferedReader bufferreader = new BufferedReader(new InputStreamReader(openFilterConfig()), 1024);

				String strRead = null;
				while ((strRead = bufferreader.readLine()) != null) {
					// Each line is stored as read, including blank lines.
					GameContext.statFilterList.add(strRead);
				}
				bufferreader.close();
			} catch (Exception e) {
	            System.err.print("读取关键环节统计忽略列表错误,exception:"
	                            + e.getMessage());
	            e.printStackTrace();
			}
		}			
	}

	/**
	 * Sets the key to 0 rather than removing it, so hasPositiveStat reports false while the key
	 * stays in the map.
	 */
	public static void resetStatValue(String key) {
		synchronized(LogFileWriter.class) {
	        GameContext.statTimes.put(key, 0L);
		}
	}

	/**
	 * 打开当前工作资源池路径下的文件
	 * @param filePath 文件在工程中的相对路径，如conf/statcost_filter.ini
	 * @return InputStream对象
	 */
	private static InputStream  openFilterStream(String filePath) throws IOException{
		// A non-empty value means resources were downloaded. Files are then read from that
		// project's directory instead of the assets.
		String rexProj = SdkPreference.getRexProj();
		InputStream input = null;
		try{
			//判断内容是否已经下载到sd卡中
            if (StringUtil.isNotEmpty(rexProj)) {
                //从sd卡已下载好的资源池目录加载
            	String path = PathUtils.getRexProjPath(rexProj) + File.separator + filePath;
            	// This debug call goes back into appendLog. It does not reload the filter file,
            	// because filterListLoaded is already true.
            	SdkLog.logDebug(LOG_TAG, "getFileInCurrentRexProj", "path = " + path);
            	input = new FileInputStream(new File(path));
            } 
            //从asset中加载
            else {
            	if (GameContext.context == null) {
            		throw new IOException("context 为 null" );
            	}
            	String path = PathUtils.getAssetsProjPath() + File.separator + filePath ;
            	SdkLog.logDebug(LOG_TAG, "getFileInCurrentRexProj", "path = " + "assets目录路径：" + path);
            	input = GameContext.context.getAssets().open(path); 
            }
		}catch(IOException e){
			// Any failure above, including a missing file or a null context, falls back to the
			// fixed asset path.
			Log.w(LOG_TAG, "更新资源中无statcost_filter.ini文件"); 
			//如果更新资源中不存在，则读取assets/ucgamesdk/config/statcost_filter.ini
			if (null != GameContext.context) {
				try{
					input = GameContext.context.getAssets().open(ASSET_FILTER_PATH);
				}catch(IOException ex){
					// The asset error replaces the first exception. It is caught and logged in
					// openFilterConfig, so the caller gets null.
					throw new IOException("statcost_filter.ini在asset默认配置中找不到");
				}
			}else {
				// With no context, the assets can't be read, so the original exception is thrown
				// again.
				throw e;
			}
		}
		return input;
	}

}
