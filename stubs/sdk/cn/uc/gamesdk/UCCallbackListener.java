/*
 * Stand-in for the UC game SDK's result callback: a status code and the call's data.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
