/*
 * Two constants naming where a log file can be stored.
 */
package cn.uc.gamesdk.log;

/**
 * 日志文件位置：应用内部目录或SD卡
 */
public enum LogLocation {
	INTERNAL, SDCARD
}
