/*
 * Request for changing a user's stored details: a nested Condition under "condition" carries
 * mobile phone number, old and new password values, user id, and user type code, each under its
 * lower-case JSON key. Unlike the other request classes here, it does not extend BaseRequestDTO,
 * so it carries no inherited fields.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoModifyRequestDTO {

	public UserInfoModifyRequestDTO() {
		// Because the class declares no superclass, this super() only runs Object's constructor.
		super();
	}

	@SerializedName("condition")
	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public static class Condition {
		@SerializedName("mobilephoneno")
		private String mobilephoneno;

		@SerializedName("newpasswordvalu")
		private String newpasswordvalu;

		@SerializedName("oldpasswordvalu")
		private String oldpasswordvalu;

		@SerializedName("userid")
		private String userid;

		@SerializedName("usertypecd")
		private String usertypecd;

		public String getMobilephoneno() {
			return mobilephoneno;
		}

		public String getNewpasswordvalu() {
			return newpasswordvalu;
		}

		public String getOldpasswordvalu() {
			return oldpasswordvalu;
		}

		public String getUserid() {
			return userid;
		}

		public String getUsertypecd() {
			return usertypecd;
		}

		public void setMobilephoneno(String mobilephoneno) {
			this.mobilephoneno = mobilephoneno;
		}

		public void setNewpasswordvalu(String newpasswordvalu) {
			this.newpasswordvalu = newpasswordvalu;
		}

		public void setOldpasswordvalu(String oldpasswordvalu) {
			this.oldpasswordvalu = oldpasswordvalu;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUsertypecd(String usertypecd) {
			this.usertypecd = usertypecd;
		}
	}
}
