/*
 * Holds one key of a login keypad: an int type, an int image value or a text label, and a number
 * string. Each constructor fills a different subset of these fields, and the rest keep their
 * defaults.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

public class SimpleLoginKeyPadDTO {
	private int image;
	private int type;
	private String number;
	private String text;

	public SimpleLoginKeyPadDTO(int type) {
		this.type = type;
	}

	/**
	 * This constructor and the image constructor differ only in the type of their second argument,
	 * so a String here picks this one and image stays 0.
	 */
	public SimpleLoginKeyPadDTO(int type, String text, String number) {
		this.type = type;
		this.text = text;
		this.number = number;
	}

	public SimpleLoginKeyPadDTO(int type, int image, String number) {
		this.type = type;
		this.image = image;
		this.number = number;
	}

	public int getImage() {
		return image;
	}

	public String getNumber() {
		return number;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}
}
