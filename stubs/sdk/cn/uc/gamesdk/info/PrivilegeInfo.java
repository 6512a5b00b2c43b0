/*
 * Stand-in for the UC game SDK's VIP privilege.
 */
package cn.uc.gamesdk.info;

public class PrivilegeInfo {
	private int enjoy;
	private int pId;

	public PrivilegeInfo(int pId, int enjoy) {
		this.pId = pId;
		this.enjoy = enjoy;
	}

	public int getEnjoy() {
		return enjoy;
	}

	public int getpId() {
		return pId;
	}
}
