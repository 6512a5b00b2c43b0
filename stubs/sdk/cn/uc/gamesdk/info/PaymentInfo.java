/*
 * Stand-in for the UC game SDK's payment request.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private int serverId;
	private String roleId;
	private String roleName;
	private String grade;
	private float amount;
	private String customInfo;

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
}
