/*
 * Request extending BaseRequestDTO that sends a Condition under "condition" holding mobile phone
 * number, user id and user name strings.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

public class UserTypeRequestDTO extends BaseRequestDTO {
	public UserTypeRequestDTO() {
		super();
	}

	@Expose
	@SerializedName("condition")
	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public static class Condition {
		@Expose
		@SerializedName("mobilephoneno")
		private String mobilephoneno;

		@Expose
		@SerializedName("userid")
		private String userid;

		@Expose
		@SerializedName("usernm")
		private String usernm;

		public String getMobilephoneno() {
			return mobilephoneno;
		}

		public String getUserid() {
			return userid;
		}

		public String getUsernm() {
			return usernm;
		}

		public void setMobilephoneno(String mobilephoneno) {
			this.mobilephoneno = mobilephoneno;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUsernm(String usernm) {
			this.usernm = usernm;
		}
	}
}
