package com.lanvelor.union.entry;

import java.util.ArrayList;

/**
 * A UC user: the session id after login, and the UC VIP state.
 */
public class SsjjUnionUCUser extends SsjjUser {
	public String sid;
	public int status;
	public int grade;
	public String validFrom;
	public String validTo;
	/**
	 * privilegeList starts null, not empty.
	 */
	public ArrayList<Privilege> privilegeList;
}
