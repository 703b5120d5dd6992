/*
 * Carries recognized speech text to the voice assistant as a list of entries, on top of the fields
 * from BaseRequestDTO. Each entry holds device identity, message type, the recognized text, a
 * timestamp and an optional nested longitude/latitude pair. Gson writes each field under its
 * @SerializedName key, so the lowercase Java field names such as devid and recogtext never appear
 * in the JSON.
 */
package hea.iot.smarthome.app.hillstate.voicehome.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

import java.util.List;

/**
 * Voice assistant STT request DTO.
 */

public class SttRequestDTO extends BaseRequestDTO {

	/**
	 * Public constants for callers; nothing in this class reads them.
	 */
	public static final String DEVICE_TYPE_MOB = "MOB";
	public static final String CONVERSATION = "conversation";

	private List<HAEvhReq> HAEvhReq;

	public List<HAEvhReq> getHAEvhReq() {
		return HAEvhReq;
	}

	public void setHAEvhReq(List<HAEvhReq> HAEvhReq) {
		this.HAEvhReq = HAEvhReq;
	}

	public static class HAEvhReq {
		/**
		 * Getter and setter names follow the lowercase field names, such as getDevid and
		 * getMessagetype, not the camel-case JSON keys, so finding a JSON key means checking the
		 * field annotations.
		 */
		@SerializedName("devID")
		private String devid;
		@SerializedName("devType")
		private String devtype;
		@SerializedName("location")
		private Location location;
		@SerializedName("mac")
		private String mac;
		@SerializedName("messageType")
		private String messagetype;
		@SerializedName("recogText")
		private String recogtext;
		@SerializedName("swVersion")
		private String swversion;
		@SerializedName("timeStamp")
		private String timeStamp;

		public String getDevid() {
			return devid;
		}

		public String getDevtype() {
			return devtype;
		}

		public Location getLocation() {
			return location;
		}

		public String getMac() {
			return mac;
		}

		public String getMessagetype() {
			return messagetype;
		}

		public String getRecogtext() {
			return recogtext;
		}

		public String getSwversion() {
			return swversion;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setDevid(String devid) {
			this.devid = devid;
		}

		public void setDevtype(String devtype) {
			this.devtype = devtype;
		}

		public void setLocation(Location location) {
			this.location = location;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}

		public void setMessagetype(String messagetype) {
			this.messagetype = messagetype;
		}

		public void setRecogtext(String recogtext) {
			this.recogtext = recogtext;
		}

		public void setSwversion(String swversion) {
			this.swversion = swversion;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public static class Location {
			/**
			 * Primitive doubles cannot be null, so Gson writes them even when never set, as 0.0.
			 */
			@SerializedName("longitude")
			private double longitude;
			@SerializedName("latitude")
			private double latitude;

			/**
			 * Takes longitude before latitude, the reverse of the usual latitude-first order, so
			 * callers must pass the arguments in this order or the coordinates end up swapped.
			 */
			public Location(double longitude, double latitude) {
				this.longitude = longitude;
				this.latitude = latitude;
			}

			public double getLatitude() {
				return latitude;
			}

			public double getLongitude() {
				return longitude;
			}

			public void setLatitude(double latitude) {
				this.latitude = latitude;
			}

			public void setLongitude(double longitude) {
				this.longitude = longitude;
			}
		}
	}
}
