/*
 * Gson response extending BaseResponseDTO that reads two arrays. "result" becomes a list of Result
 * entries, each with an int code and a message, and "user" becomes a list of User entries, each
 * with one "userkeyvalu" string. Either list stays null if its key is missing.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class UserInfoModifyResponseDTO extends BaseResponseDTO {
	public UserInfoModifyResponseDTO() {
		super();
	}

	@SerializedName("result")
	private List<Result> result;

	@SerializedName("user")
	private List<User> user;

	public List<Result> getResult() {
		return result;
	}

	public List<User> getUser() {
		return user;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	public void setUser(List<User> user) {
		this.user = user;
	}

	public static class User {
		@SerializedName("userkeyvalu")
		private String userkeyvalu;

		public String getUserkeyvalu() {
			return userkeyvalu;
		}

		public void setUserkeyvalu(String userkeyvalu) {
			this.userkeyvalu = userkeyvalu;
		}
	}

	public static class Result {
		@SerializedName("resultcd")
		private int resultcd;

		@SerializedName("resultmsg")
		private String resultmsg;

		public int getResultcd() {
			return resultcd;
		}

		public String getResultmsg() {
			return resultmsg;
		}

		public void setResultcd(int resultcd) {
			this.resultcd = resultcd;
		}

		public void setResultmsg(String resultmsg) {
			this.resultmsg = resultmsg;
		}
	}
}
