/*
 * Holds the fields of a push payload as strings, each bound to a JSON key by Gson's
 * @SerializedName, so Gson can fill it from JSON or write it back out. It has no logic: it only
 * carries values between the code that parses or builds a payload and the code that reads it. In
 * the geofence receiver it is created empty, and only the mode code is set before the object is
 * handed to the smart-mode request.
 */
package hea.iot.smarthome.app.hillstate.fcm.bean;

import com.google.gson.annotations.SerializedName;

public class PushDataDTO {

	/**
	 * Gson reads and writes the annotation value, not the field name, as the JSON key. Renaming a
	 * field is harmless, but editing the string changes the wire format.
	 */
	@SerializedName("seq")
	private String seq;
	
	@SerializedName("category")
	private String category;
	
	@SerializedName("bbscd")
	private String bbscd;
	
	@SerializedName("title")
	private String title;

	@SerializedName("url")
	private String url;

	@SerializedName("userid")
	private String userid;
	
	@SerializedName("complexcd")
	private String complexcd;
	
	@SerializedName("buildingno")
	private String buildingno;
	
	@SerializedName("householdno")
	private String householdno;
	
	@SerializedName("usernm")
	private String usernm;
	
	@SerializedName("message")
	private String message;

	/**
	 * The geofence receiver sets only this field. executeSmartMode then reads it through getModecd
	 * and Utils.nullCheck.
	 */
	@SerializedName("modecd")
	private String modecd;
	
	@SerializedName("modenm")
	private String modenm;
	
	@SerializedName("pushcategory")
	private String pushcategory;
	
	/**
	 * This key is camelCase while the other keys are lowercase, so it must match the payload
	 * exactly as written.
	 */
	@SerializedName("moveUri")
	private String moveUri;
	
	@SerializedName("name")
	private String name;
	
	/**
	 * None of the accessors validate anything. A field stays null when its key was absent from the
	 * parsed JSON or was never set.
	 */
	public String getBbscd() {
		return bbscd;
	}

	public String getBuildingno() {
		return buildingno;
	}

	public String getCategory() {
		return category;
	}

	public String getComplexcd() {
		return complexcd;
	}

	public String getHouseholdno() {
		return householdno;
	}

	public String getMessage() {
		return message;
	}

	public String getModecd() {
		return modecd;
	}

	public String getModenm() {
		return modenm;
	}
	
	public String getMoveUri() {
		return moveUri;
	}

	public String getName() {
		return name;
	}

	public String getPushcategory() {
		return pushcategory;
	}

	public String getSeq() {
		return seq;
	}

	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsernm() {
		return usernm;
	}

	public void setBbscd(String bbscd) {
		this.bbscd = bbscd;
	}

	public void setBuildingno(String buildingno) {
		this.buildingno = buildingno;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setComplexcd(String complexcd) {
		this.complexcd = complexcd;
	}

	public void setHouseholdno(String householdno) {
		this.householdno = householdno;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setModecd(String modecd) {
		this.modecd = modecd;
	}

	public void setModenm(String modenm) {
		this.modenm = modenm;
	}

	public void setMoveUri(String moveUri) {
		this.moveUri = moveUri;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPushcategory(String pushcategory) {
		this.pushcategory = pushcategory;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsernm(String usernm) {
		this.usernm = usernm;
	}

}
