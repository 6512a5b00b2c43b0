/*
 * A checked exception that carries a status code; Utility.openUrl wraps each IOException in one,
 * with code -1.
 */
package com.lanvelor.union;

public class SsjjsyException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public SsjjsyException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
