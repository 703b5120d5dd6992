/*
 * Carries a voice-assistant device control request. The class adds a list of per-device entries to
 * the fields inherited from BaseRequestDTO, and each entry holds plain string fields that Gson
 * maps to camel-case JSON keys through @SerializedName. Callers fill entries with setters, collect
 * them in a list and set that list on the outer object before it is serialized.
 */
package hea.iot.smarthome.app.hillstate.voicehome.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

import java.util.List;

/**
 * Voice assistant device control request DTO.
 */

public class DeviceControlRequestDTO extends BaseRequestDTO {

	/**
	 * Public constant for callers; nothing in this class reads it.
	 */
	public static final String DEVICE = "device";

	private List<HAEvhReq> HAEvhReq;

	public List<HAEvhReq> getHAEvhReq() {
		return HAEvhReq;
	}

	public void setHAEvhReq(List<HAEvhReq> HAEvhReq) {
		this.HAEvhReq = HAEvhReq;
	}

	public static class HAEvhReq {
		@SerializedName("devID")
		private String devID;
		@SerializedName("devType")
		private String devType;
		@SerializedName("mac")
		private String mac;
		@SerializedName("messageType")
		private String messageType;
		@SerializedName("serviceID")
		private String serviceID;
		@SerializedName("spaceType")
		private String spaceType;
		@SerializedName("swVersion")
		private String swVersion;
		/**
		 * Kept as text, so its format is decided by whatever code sets it.
		 */
		@SerializedName("timeStamp")
		private String timeStamp;

		public String getDevID() {
			return devID;
		}

		public String getDevType() {
			return devType;
		}

		public String getMac() {
			return mac;
		}

		public String getMessageType() {
			return messageType;
		}

		public String getServiceID() {
			return serviceID;
		}

		public String getSpaceType() {
			return spaceType;
		}

		public String getSwVersion() {
			return swVersion;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setDevID(String devID) {
			this.devID = devID;
		}

		public void setDevType(String devType) {
			this.devType = devType;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}

		public void setMessageType(String messageType) {
			this.messageType = messageType;
		}

		public void setServiceID(String serviceID) {
			this.serviceID = serviceID;
		}

		public void setSpaceType(String spaceType) {
			this.spaceType = spaceType;
		}

		public void setSwVersion(String swVersion) {
			this.swVersion = swVersion;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}
	}
}
