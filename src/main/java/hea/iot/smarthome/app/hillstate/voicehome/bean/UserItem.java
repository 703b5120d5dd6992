/*
 * Pairs a user's text with a contents string, both set by the constructor and replaceable by
 * setters; an STT reply entry can hold one through setUserItem.
 */
package hea.iot.smarthome.app.hillstate.voicehome.bean;

public class UserItem {

	private String userText;

	private String contents;

	public UserItem(String userText, String contents) {
		this.userText = userText;
		this.contents = contents;
	}

	public String getContents() {
		return contents;
	}

	public String getUserText() {
		return userText;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setUserText(String userText) {
		this.userText = userText;
	}
}
