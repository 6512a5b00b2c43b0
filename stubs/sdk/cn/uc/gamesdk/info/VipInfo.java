/*
 * Stand-in for the UC game SDK's VIP state of a player; status 0 is no member.
 */
package cn.uc.gamesdk.info;

import java.util.ArrayList;

public class VipInfo {
	private final int status;
	private final int grade;
	private final String validFrom;
	private final String validTo;
	private final ArrayList<PrivilegeInfo> privilegeList;

	public VipInfo(int status, int grade, String validFrom, String validTo,
			ArrayList<PrivilegeInfo> privilegeList) {
		this.status = status;
		this.grade = grade;
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.privilegeList = privilegeList;
	}

	public int getStatus() {
		return status;
	}

	public int getGrade() {
		return grade;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public ArrayList<PrivilegeInfo> getPrivilegeList() {
		return privilegeList;
	}
}
