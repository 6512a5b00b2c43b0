/*
 * An immutable rule for one log type: how many days its files are kept, and whether the internal
 * directory is cleaned too. The constructor stores its values without checking them.
 */
package cn.uc.gamesdk.log;

/**
 * 日志保留规则：类型、保留天数、是否同时清理内部目录
 */
public class StatFilterRule {
	private final LogType logType;
	private final int keepDays;
	private final boolean cleanInternal;

	public StatFilterRule(LogType logType, int keepDays, boolean cleanInternal) {
		this.logType = logType;
		this.keepDays = keepDays;
		this.cleanInternal = cleanInternal;
	}

	public LogType getLogType() {
		return logType;
	}

	public int getKeepDays() {
		return keepDays;
	}

	public boolean isCleanInternal() {
		return cleanInternal;
	}
}
