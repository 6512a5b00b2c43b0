/*
 * Stand-in for the AlbeZa host framework that loads channel adapters: it only holds the
 * notifiers through which an adapter reports back to the game, set by the host.
 */
package com.albeza;

import com.albeza.entity.UserInfo;

public class AlbeZa {

	public interface InitNotifier {
		void onSuccess();

		void onFailed(String message, String trace);
	}

	public interface LoginNotifier {
		void onSuccess(UserInfo userInfo);

		void onFailed(String message, String trace);
	}

	public interface LogoutNotifier {
		void onSuccess();
	}

	public interface SwitchAccountNotifier {
		void onSuccess(UserInfo userInfo);
	}

	public interface PayNotifier {
		void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

		void onFailed(String cpOrderID, String message, String trace);
	}

	public interface ExitNotifier {
		void onNoExiterProvide();

		void onSDKExit();
	}

	private static final AlbeZa instance = new AlbeZa();

	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static AlbeZa getInstance() {
		return instance;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public void setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public void setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public void setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public void setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
	}
}
