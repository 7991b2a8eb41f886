/*
 * Immutable contact row: its text, and an int image that ItemAdapterContact passes to
 * setImageResource.
 */
package model;

/**
 * A row of the contact list: its text and its logo.
 */
public class Contact {

	private String text;
	private int image;

	public Contact(String text, int image) {
		this.text = text;
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public int getImage() {
		return image;
	}
}
