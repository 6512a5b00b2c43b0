/*
 * Stand-in for the UC game SDK's log levels, from the least to the most verbose: SdkLog writes
 * a record when the set level's ordinal is at least the record's.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
