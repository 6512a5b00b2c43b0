/*
 * Front end for SDK logging. It filters debug, warn and error calls by the configured level and
 * writes update and stat records always. Each record is built as backtick-separated fields and
 * passed to LogFileWriter.appendLog, then copied to logcat. Timing works in two steps: logStat
 * with node "enter" stores a start time in GameContext.statTimes. A later logStat for the same key
 * writes the start and end times and resets the key to 0. flushStatsWithPrefix writes out and
 * clears any timers still pending.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.core.AppInfo;
import cn.uc.gamesdk.core.GameContext;
import cn.uc.gamesdk.util.StringUtil;
import cn.uc.gamesdk.util.env.ContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

/**
 * SDK系统要用到的日志记录器
 */
public final class SdkLog {
	private static final String UC_LOG_TAG = "UCLog";
    private static final String SDK_TAG = "UCGameSdk";

    /**
     * A message is written when this level's ordinal is at least the ordinal of the message's
     * level.
     */
    private static UCLogLevel level = UCLogLevel.DEBUG;

    /**
     * 异常堆栈信息转换为字符串。
     */
    private static String stackTraceToString(Exception e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        return baos.toString();
    }

    /**
     * 全部重置。
     */
    public static void flushStats() {
        // An empty prefix matches every key. Pending timers are written with node "K" and end time
        // 0.
        flushStatsWithPrefix("", "K", 0);
    }

    /**
     * 设置输出权限设置,默认DEBUG可输出所有日志，UCLogLevel.WARN只输出级别大于等于warn的日志，
     */
    public static void setLevel(UCLogLevel logLevel) {
        level = logLevel;
    }

    /**
     * 日志输出到logcat。
     */
    private static void logToLogcat(LogType logType, String logContent) {
        // UPDATE and STAT both go to logcat at info level.
        if (logType == LogType.DEBUG) {
            Log.d(SDK_TAG, logContent);
        }

        if (logType == LogType.WARN) {
            Log.w(SDK_TAG, logContent);
        }

        if (logType == LogType.ERROR) {
            Log.e(SDK_TAG, logContent);
        }

        if (logType == LogType.UPDATE) {
            Log.i(SDK_TAG, logContent);
        }

        if (logType == LogType.STAT) {
            Log.i(SDK_TAG, logContent);
        }
    }

    /**
     * 写入日志记录。
     */
    private static void writeRecord(LogType logType, String module, String action, String message, Exception e) {
        if (null != e) {
        	if(!StringUtil.isEmpty(message)){
        		// The stack trace follows the message after a CRLF. With no message, the trace
        		// alone is the text.
        		message = message + "\r\n" + stackTraceToString(e);
        	} else {
        		message = stackTraceToString(e);
        	}
        }

        if (module == null) {
            module = "";
        }
        if (action == null) {
            action = "";
        }

        // The record is "module`action`message". Only three values are placed, so AppInfo.extra
        // does not appear. A null message prints as "null".
        String logContent = String.format("%s`%s`%s", module, action, message, AppInfo.extra);
        LogFileWriter.appendLog(logContent, logType);
        logToLogcat(logType, logContent);
    }

    public static void setLogPrefix(String pre)
    {
        LogFileWriter.setLogPrefix(pre);
    }

    /**
     * 测速：指定timestamp，把满足条件的项，全部重置不计算。
     */
    private static void flushStatsWithPrefix(String prefix, String node, long timestamp) {
    	synchronized (SdkLog.class) {
	        try {
	            for (Map.Entry<String, Long> entry : GameContext.statTimes.entrySet()) {
	                String key = entry.getKey();
	                // Only entries with a start time above 0 are written. A null prefix matches
	                // nothing.
	                if (entry.getValue() > 0 && prefix != null && ((prefix.length() > 0 && key.startsWith(prefix)) || prefix.length() == 0)) {
	                    // logStat writes the record and resets the key. The reset just after it
	                    // sets the same 0 again.
	                    SdkLog.logStat(key, node, "", timestamp);
	                    LogFileWriter.resetStatValue(key);
	                }
	            }
	        } catch (Exception e) {
	            // Errors are logged as a warning, which goes through appendLog but not through
	            // this lock.
	            SdkLog.logWarn(UC_LOG_TAG, "dumpStatLogs", "", e);
	        }
    	}
    }

    /**
     * debug 日志，用于输出调试信息。
     */
    public static void logDebug(String module, String action, String message) {
        logDebug(module, action, message, null);
    }

    /**
     * 测速：计算点时间。
     */
    public static void logStat(String key, String node, String category, long timestamp) {
        // For example, "enter" stores 1000. A later call with node "exit" and timestamp 1500
        // writes "key`exit`1000`1500`<gameId>`category" and resets the key to 0.
        if (node.equals("enter")) {
            LogFileWriter.putStatValue(key, System.currentTimeMillis());
        } else {
            // Without a positive start time, a non-enter node writes nothing.
            if (LogFileWriter.hasPositiveStat(key)) {
                int gameId = GameContext.gameId;
                String logContent = String.format("%s`%s`%d`%d`%d`%s", key, node, LogFileWriter.getStatValue(key),
                        timestamp, gameId, category);

                LogFileWriter.appendLog(logContent, LogType.STAT);
                logToLogcat(LogType.STAT, logContent);

                LogFileWriter.resetStatValue(key);
            }
        }
    }

    /**
     * debug 日志，用于输出调试信息。
     */
    public static void logDebug(String module, String action, String message, Exception e) {
        if (level.ordinal() >= UCLogLevel.DEBUG.ordinal()) {
            writeRecord(LogType.DEBUG, module, action, message, e);
        }
    }

    /**
     * 测速：记录某个点的时间。
     */
    public static void logCost(String module, String node,
                               String category, String extra) {
        // For example, module "login" and node "init" give the key "cost-login.init".
        String key = "cost-" + module + "."+ node;
        logStatNow(key, category, extra);
    }

    /**
     * 错误日志
     */
    public static void logError(String method, String apiId, String apiParams, String errorMessage,
                                Exception e, int errorCode, String extrasParams) {
        if (level.ordinal() >= UCLogLevel.ERROR.ordinal()) {
            // The method and apiId arguments become the module and action fields.
            writeErrorRecord(method, apiId, apiParams, errorMessage, e, errorCode, extrasParams);
        }
    }

    /**
     * 测速：页面关闭。
     */
    public static void logPageClose() {
        // Ends every timer whose key starts with "page.", using node "close" and the current time.
        flushStatsWithPrefix("page.", "close", System.currentTimeMillis());
    }

    /**
     * warn日志，主要用于标识可能潜在的问题
     */
    public static void logWarn(String module, String action, String message) {
        logWarn(module, action, message, null);
    }

    /**
     * warn日志，主要用于标识可能潜在的问题
     */
    public static void logWarn(String module, String action, String message, Exception e) {
        if (level.ordinal() >= UCLogLevel.WARN.ordinal()) {
            writeRecord(LogType.WARN, module, action, message, e);
        }
    }

    /**
     * 错误日志记录。
     */
    private static void writeErrorRecord(String module, String action,
                                         String apiparams, String errorMsg, Exception ex, int errorCode, String extraparams) {
        if (null != ex) {
        	if(!StringUtil.isEmpty(errorMsg)){
        		errorMsg = errorMsg + "\r\n" + stackTraceToString(ex);
        	} else {
        		errorMsg = stackTraceToString(ex);
        	}
        }

        int gameId = GameContext.gameId;
        // Environment text from ContextHelper. A null value is replaced with an empty string.
        String body = ContextHelper.getEnvInfo(GameContext.context);

        if (module == null) {
            module = "";
        }
        if (action == null) {
            action = "";
        }
        if (apiparams == null) {
            apiparams = "";
        }
        if (body == null) {
            body = "";
        }
        if (errorMsg == null) {
            errorMsg = "";
        }

        // Fields are module, action, gameId, errorCode, apiparams, env text, message and extras.
        // Newlines become "<br>" and CRs are dropped, so each record stays on one file line. A
        // null extraparams prints as "null".
        String logContent = String.format("%s`%s`%d`%d`%s`%s`%s`%s", module, action, gameId, errorCode, apiparams,
                body, errorMsg.replace("\n", "<br>").replace("\r", ""), extraparams);

        LogFileWriter.appendLog(logContent, LogType.ERROR);
        // Logcat gets only the raw message, not the formatted record.
        logToLogcat(LogType.ERROR, errorMsg);
    }

    /**
     * 更新流程日志记录
     */
    public static void logUpdate(String module, String action,
                                 String message) {

        // Update records skip the level check.
        writeRecord(LogType.UPDATE, module, action, message, null);
    }

    /**
     * 测速：记录某个点的时间，现在。
     */
    public static void logStatNow(String key, String category, String extra) {
        // The category is passed as the node and extra as the category. So a category of "enter"
        // starts the timer, and any other value ends it.
        logStat(key, category, extra, System.currentTimeMillis());
    }

    /**
     * 测速：直接记录一条统计日志，时间字段均为0。
     */
    public static void logStatInstant(String key, String category, String extra) {
        int gameId = GameContext.gameId;
        // Both time fields are 0, and statTimes is neither read nor changed.
        String logContent = String.format("%s`%s`%d`%d`%d`%s", key, category, 0, 0, gameId, extra);
        LogFileWriter.appendLog(logContent, LogType.STAT);
        logToLogcat(LogType.STAT, logContent);
    }

}
