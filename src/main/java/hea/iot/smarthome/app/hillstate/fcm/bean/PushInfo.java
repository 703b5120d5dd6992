/*
 * Carries five push-related strings between Android components as a Parcelable, for example as an
 * intent extra. writeToParcel flattens the fields, and the Parcel constructor, called through
 * CREATOR, rebuilds them in the same order. The receiver sets only the push type, so the other
 * fields travel as null.
 */
package hea.iot.smarthome.app.hillstate.fcm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushInfo implements Parcelable{

	private String pushType;
	private String pushUrl;
	private String title;
	private String message;
	private String modecd;
	
	public PushInfo() {
	}
	
	/**
	 * Reads the strings in exactly the order writeToParcel writes them. Reordering either side
	 * without the other would shift values into the wrong fields, for example the title would land
	 * in pushUrl.
	 */
	public PushInfo(Parcel in) {
		pushType = in.readString();
		pushUrl = in.readString();
		title = in.readString();
		message = in.readString();
		modecd = in.readString();
	}

	/**
	 * Android uses this static CREATOR to rebuild instances when the object arrives as an extra,
	 * such as "push_info". It must stay public static final and be named CREATOR.
	 */
	public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
		@Override
		public PushInfo createFromParcel(Parcel in) {
			return new PushInfo(in);
		}

		@Override
		public PushInfo[] newArray(int size) {
			return new PushInfo[size];
		}
	};

	public String getMessage() {
		return message;
	}

	public String getModecd() {
		return modecd;
	}

	public String getPushType() {
		return pushType;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setModecd(String modecd) {
		this.modecd = modecd;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pushType);
		dest.writeString(pushUrl);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(modecd);
	}

}
