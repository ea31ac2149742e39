/*
 * Checked exception with an optional message, adding nothing beyond Exception.
 */
package com.helper.json;

public class SameJsonVersionException extends Exception {

	public SameJsonVersionException() {
		super();
	}
	
	public SameJsonVersionException(String message) {
		super(message);
	}
}
