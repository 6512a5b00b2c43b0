/*
 * Stand-in for the UC game SDK's error for a missing callback listener.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
