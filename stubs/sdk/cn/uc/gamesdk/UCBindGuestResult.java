/*
 * Stand-in for the UC game SDK's guest binding result.
 */
package cn.uc.gamesdk;

public class UCBindGuestResult {
	private boolean success = false;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
