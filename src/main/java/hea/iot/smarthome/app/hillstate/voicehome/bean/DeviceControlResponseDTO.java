/*
 * Holds the reply to a device control request as a list of result entries. Each entry carries
 * string fields plus whatever it inherits from ErrorResponseDTO, and Gson fills them from JSON
 * keyed by the @SerializedName values.
 */
package hea.iot.smarthome.app.hillstate.voicehome.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Voice assistant device control response DTO.
 */
public class DeviceControlResponseDTO {
	@SerializedName("HAEvhRes")
	@Expose
	private List<HAEvhRes> HAEvhRes;

	public List<HAEvhRes> getHAEvhRes() {
		return HAEvhRes;
	}

	public void setHAEvhRes(List<HAEvhRes> HAEvhRes) {
		this.HAEvhRes = HAEvhRes;
	}

	public static class HAEvhRes extends ErrorResponseDTO {
		@SerializedName("messageType")
		private String messageType;
		@SerializedName("result")
		private String result;
		@SerializedName("serviceID")
		private String serviceID;
		/**
		 * The JSON key here is lowercase timestamp, unlike the timeStamp key used by the request
		 * and the STT reply, so renaming it to match the others would stop the value from being
		 * read.
		 */
		@SerializedName("timestamp")
		private String timestamp;

		public String getMessageType() {
			return messageType;
		}

		public String getResult() {
			return result;
		}

		public String getServiceID() {
			return serviceID;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setMessageType(String messageType) {
			this.messageType = messageType;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public void setServiceID(String serviceID) {
			this.serviceID = serviceID;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
	}
}
