/*
 * Public-field trade record; money, grade and server id are all held as strings.
 */
package com.lanvelor.union.entry;

public class SsjjTradeInfo {
	public String money;
	public String orderCallbackMessage;
	public String ucid;
	public String roleId;
	public String roleName;
	public String grade;
	public String serverId;
}
