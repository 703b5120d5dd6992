/*
 * Holds the voice assistant's answer to an STT request as a list of result entries that Gson fills
 * from JSON. Each entry carries the message type, result, intent information, error code and
 * message, an optional URL, a view type, and a nested ViewTypeData block whose many text fields
 * hold the content shown for that view. A UserItem can be attached to an entry afterwards through
 * setUserItem, since that field has no JSON annotation of its own.
 */
package hea.iot.smarthome.app.hillstate.voicehome.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Voice assistant STT response DTO.
 */
public class SttResponseDTO {
	@SerializedName("HAEvhRes")
	@Expose
	private List<HAEvhRes> HAEvhRes;

	public List<HAEvhRes> getHAEvhRes() {
		return HAEvhRes;
	}

	public void setHAEvhRes(List<HAEvhRes> HAEvhRes) {
		this.HAEvhRes = HAEvhRes;
	}

	/**
	 * Unlike the device control reply entry, this class does not extend ErrorResponseDTO and
	 * instead declares errCode and errMsg itself.
	 */
	public static class HAEvhRes {
		@SerializedName("addControlRequest")
		@Expose
		private String addControlRequest;
		@SerializedName("ccf")
		@Expose
		private String ccf;
		@SerializedName("errCode")
		private String errCode;
		@SerializedName("errMsg")
		private String errMsg;
		@SerializedName("intentType")
		@Expose
		private String intentType;
		/**
		 * Kept as text, not a boolean; its getter is isFindIntention() yet returns this String,
		 * and the setter is setIsFindIntention, which matters to any tool that relies on
		 * bean-style naming rather than on fields.
		 */
		@SerializedName("isFindIntention")
		@Expose
		private String isFindIntention;
		@SerializedName("messageType")
		@Expose
		private String messageType;
		@SerializedName("result")
		@Expose
		private String result;
		@SerializedName("serviceID")
		@Expose
		private String serviceID;
		/**
		 * Key is timeStamp with a capital S here, whereas the device control reply uses timestamp.
		 */
		@SerializedName("timeStamp")
		@Expose
		private String timeStamp;
		@SerializedName("url")
		@Expose
		private String url;
		@SerializedName("viewType")
		@Expose
		private String viewType;
		/**
		 * Parsed into ViewTypeData; null when the JSON entry has no viewTypeData key.
		 */
		@SerializedName("viewTypeData")
		@Expose
		private ViewTypeData viewTypeData;

		private UserItem item;

		public String getAddControlRequest() {
			return addControlRequest;
		}

		public String getCcf() {
			return ccf;
		}

		public String getErrCode() {
			return errCode;
		}

		public String getErrMsg() {
			return errMsg;
		}

		public String getIntentType() {
			return intentType;
		}

		public String getMessageType() {
			return messageType;
		}

		public String getResult() {
			return result;
		}

		public String getServiceID() {
			return serviceID;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Returns the item field, which stays null until setUserItem is called or a matching JSON
		 * key is parsed.
		 */
		public UserItem getUserItem() {
			return item;
		}

		public String getViewType() {
			return viewType;
		}

		public ViewTypeData getViewTypeData() {
			return viewTypeData;
		}

		public String isFindIntention() {
			return isFindIntention;
		}

		public void setAddControlRequest(String addControlRequest) {
			this.addControlRequest = addControlRequest;
		}

		public void setCcf(String ccf) {
			this.ccf = ccf;
		}

		public void setErrCode(String errCode) {
			this.errCode = errCode;
		}

		public void setErrMsg(String errMsg) {
			this.errMsg = errMsg;
		}

		public void setIntentType(String intentType) {
			this.intentType = intentType;
		}

		public void setIsFindIntention(String isFindIntention) {
			this.isFindIntention = isFindIntention;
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

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setUserItem(UserItem item) {
			this.item = item;
		}

		public void setViewType(String viewType) {
			this.viewType = viewType;
		}

		public void setViewTypeData(ViewTypeData viewTypeData) {
			this.viewTypeData = viewTypeData;
		}
	}

	/**
	 * Declared directly inside SttResponseDTO, not inside HAEvhRes, though HAEvhRes is the only
	 * class here that refers to it; every field is optional and stays null when its key is absent,
	 * so callers must null-check each field they read.
	 */
	public static class ViewTypeData {
		@SerializedName("afternoonWeather")
		@Expose
		private String afternoonWeather;
		@SerializedName("area")
		@Expose
		private String area;
		@SerializedName("attribute")
		@Expose
		private String attribute;
		/**
		 * Temperatures, dust values and grades are held as strings, so any numeric comparison or
		 * formatting is left to the caller, which must parse them first.
		 */
		@SerializedName("currentTemp")
		@Expose
		private String currentTemp;
		@SerializedName("date")
		@Expose
		private String date;
		@SerializedName("deviceName")
		@Expose
		private String deviceName;
		@SerializedName("finedustGrade")
		@Expose
		private String finedustGrade;
		@SerializedName("finedustValue")
		@Expose
		private String finedustValue;
		@SerializedName("highestTemp")
		@Expose
		private String highestTemp;
		@SerializedName("highlight")
		@Expose
		private String highlight;
		@SerializedName("lowestTemp")
		@Expose
		private String lowestTemp;
		@SerializedName("morningWeather")
		@Expose
		private String morningWeather;
		@SerializedName("source")
		@Expose
		private String source;
		@SerializedName("space")
		@Expose
		private String space;
		@SerializedName("title")
		@Expose
		private String title;
		@SerializedName("ultraFinedustGrade")
		@Expose
		private String ultraFinedustGrade;
		@SerializedName("ultraFinedustValue")
		@Expose
		private String ultraFinedustValue;
		@SerializedName("value")
		@Expose
		private String value;
		@SerializedName("weather")
		@Expose
		private String weather;

		public String getAfternoonWeather() {
			return afternoonWeather;
		}

		public String getArea() {
			return area;
		}

		public String getAttribute() {
			return attribute;
		}

		public String getCurrentTemp() {
			return currentTemp;
		}

		public String getDate() {
			return date;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public String getFinedustGrade() {
			return finedustGrade;
		}

		public String getFinedustValue() {
			return finedustValue;
		}

		public String getHighestTemp() {
			return highestTemp;
		}

		public String getHighlight() {
			return highlight;
		}

		public String getLowestTemp() {
			return lowestTemp;
		}

		public String getMorningWeather() {
			return morningWeather;
		}

		public String getSource() {
			return source;
		}

		public String getSpace() {
			return space;
		}

		public String getTitle() {
			return title;
		}

		public String getUltraFinedustGrade() {
			return ultraFinedustGrade;
		}

		public String getUltraFinedustValue() {
			return ultraFinedustValue;
		}

		public String getValue() {
			return value;
		}

		public String getWeather() {
			return weather;
		}

		public void setAfternoonWeather(String afternoonWeather) {
			this.afternoonWeather = afternoonWeather;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public void setCurrentTemp(String currentTemp) {
			this.currentTemp = currentTemp;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public void setFinedustGrade(String finedustGrade) {
			this.finedustGrade = finedustGrade;
		}

		public void setFinedustValue(String finedustValue) {
			this.finedustValue = finedustValue;
		}

		public void setHighestTemp(String highestTemp) {
			this.highestTemp = highestTemp;
		}

		public void setHighlight(String highlight) {
			this.highlight = highlight;
		}

		public void setLowestTemp(String lowestTemp) {
			this.lowestTemp = lowestTemp;
		}

		public void setMorningWeather(String morningWeather) {
			this.morningWeather = morningWeather;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setSpace(String space) {
			this.space = space;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUltraFinedustGrade(String ultraFinedustGrade) {
			this.ultraFinedustGrade = ultraFinedustGrade;
		}

		public void setUltraFinedustValue(String ultraFinedustValue) {
			this.ultraFinedustValue = ultraFinedustValue;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setWeather(String weather) {
			this.weather = weather;
		}
	}
}
