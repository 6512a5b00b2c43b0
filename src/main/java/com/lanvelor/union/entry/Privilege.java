package com.lanvelor.union.entry;

/**
 * One VIP privilege: its id and whether the user enjoys it.
 */
public class Privilege {
	/**
	 * enjoy is an int, not a boolean, and nothing here fixes which values mean enjoyed.
	 */
	private int enjoy;
	private int pId;

	public int getEnjoy() {
		return enjoy;
	}

	public void setEnjoy(int enjoy) {
		this.enjoy = enjoy;
	}

	public int getpId() {
		return pId;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}
}
