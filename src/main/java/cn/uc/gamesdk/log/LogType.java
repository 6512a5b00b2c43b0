/*
 * Five log record kinds, declared from DEBUG through STAT.
 */
package cn.uc.gamesdk.log;

/**
 * 日志类型
 */
public enum LogType {
	DEBUG, WARN, ERROR, UPDATE, STAT
}
