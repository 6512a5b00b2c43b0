/*
 * Stand-in for the UC game SDK's guest binding hook, which the game implements.
 */
package cn.uc.gamesdk;

public interface IUCBindGuest {
	UCBindGuestResult bind(String sid);
}
