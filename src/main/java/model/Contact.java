package model;

/**
 * A row of the contact list: its text and its logo.
 */
public class Contact {

	private String text;
	private int image;

	public Contact() { }

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public int getImage() {
		return image;
	}

	public Contact(String text, int image) {
		this.text = text;
		this.image = image;
	}
}
