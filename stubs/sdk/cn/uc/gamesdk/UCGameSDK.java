/*
 * Stand-in for the UC game SDK, a sign-in and billing service: it holds one player's state on
 * this device. Login opens a new session, a guest session is bound through the game's
 * IUCBindGuest at the next login, and billing answers unpaid (-500) unless a test's own call to
 * setPayResult made it pay. Codes: -10 before init, -11 before login, -100 bad game parameters.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.uc.gamesdk.core.GameContext;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.PrivilegeInfo;
import cn.uc.gamesdk.info.VipInfo;
import cn.uc.gamesdk.log.SdkLog;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	private static final UCGameSDK sdk = new UCGameSDK();

	private boolean initialized = false;
	private String sid = null;
	private boolean guest = false;
	private IUCBindGuest bindOperation = null;
	private UCOrientation orientation = UCOrientation.PORTRAIT;
	private UCCallbackListener<String> logoutListener = null;
	private boolean paying = false;
	private VipInfo vipInfo = new VipInfo(0, 0, "", "", new ArrayList<PrivilegeInfo>());
	private Button floatButton = null;
	private int orderCount = 0;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setBindOperation(IUCBindGuest bindOperation) {
		this.bindOperation = bindOperation;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParams,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		GameContext.context = context;
		GameContext.gameInfo = gameParams;
		GameContext.gameId = gameParams.getGameId();
		SdkLog.setLevel(logLevel);
		if (gameParams.getCpId() <= 0 || gameParams.getGameId() <= 0) {
			listener.callback(-100, "游戏参数错误");
			return;
		}
		initialized = true;
		SdkLog.logDebug("UCGameSDK", "initSDK", "cpId=" + gameParams.getCpId() + ",gameId="
				+ gameParams.getGameId() + ",serverId=" + gameParams.getServerId() + ",orientation=" + orientation);
		listener.callback(0, "初始化成功");
	}

	/**
	 * Opens a new session. An open guest session is first handed to the bind operation, off the
	 * main thread, and the answer then comes on the main thread.
	 */
	public void login(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!initialized) {
			listener.callback(-10, "没有初始化");
			return;
		}
		if (guest && bindOperation != null) {
			final String guestSid = sid;
			final Handler main = new Handler(Looper.getMainLooper());
			new Thread() {
				public void run() {
					final boolean bound = bindOperation.bind(guestSid).isSuccess();
					main.post(new Runnable() {
						public void run() {
							SdkLog.logDebug("UCGameSDK", "bindGuest", guestSid + (bound ? " bound" : " not bound"));
							openSession(listener);
						}
					});
				}
			}.start();
			return;
		}
		openSession(listener);
	}

	/**
	 * In this stub a session opens at once with a fresh random sid and no sign-in screen, unlike
	 * the UC SDK, whose login shows its own login view.
	 */
	private void openSession(UCCallbackListener<String> listener) {
		guest = false;
		sid = UUID.randomUUID().toString();
		listener.callback(0, "登录成功");
	}

	public void loginGuest(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!initialized) {
			listener.callback(-10, "没有初始化");
			return;
		}
		guest = true;
		sid = UUID.randomUUID().toString();
		listener.callback(-800, "游客登录成功");
	}

	public String getSid() {
		return sid;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		if (!initialized) {
			logoutListener.callback(-10, "没有初始化");
		} else if (sid == null) {
			logoutListener.callback(-11, "没有登录");
		} else {
			sid = null;
			guest = false;
			logoutListener.callback(0, "退出登录成功");
		}
	}

	/**
	 * Asks the player, on the UI thread: stay (-703) or quit (-702).
	 */
	public void exitSDK(final Activity activity, final UCCallbackListener<String> listener) {
		if (!initialized) {
			listener.callback(-10, "没有初始化");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage("确定退出游戏吗?").setCancelable(false)
						.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								listener.callback(-702, "退出游戏");
							}
						}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								listener.callback(-703, "继续游戏");
							}
						}).show();
			}
		});
	}

	/** Only for a test's own call: whether the next payments are paid. */
	public void setPayResult(boolean paid) {
		paying = paid;
	}

	public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!initialized) {
			listener.callback(-10, null);
		} else if (sid == null) {
			listener.callback(-11, null);
		} else if (!paying) {
			listener.callback(-500, null);
		} else {
			// In this stub a payment is answered at once with a made-up order and no payment
			// screen, unlike the UC SDK, which opens its own payment view.
			OrderInfo order = new OrderInfo();
			order.setOrderId("UC" + System.currentTimeMillis() + (++orderCount));
			order.setOrderAmount(payment.getAmount());
			order.setPayWay(1);
			order.setPayWayName("UC");
			listener.callback(0, order);
		}
	}

	private int playerCode() {
		return !initialized ? -10 : sid == null ? -11 : 0;
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(playerCode(), "");
	}

	public void enterUI(Activity activity, String ui, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(playerCode(), ui);
	}

	/** Only for a test's own call: the player's VIP state; status 0 is no member. */
	public void setVipInfo(VipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}

	public void isUCVip(Activity activity, UCCallbackListener<Boolean> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		int code = playerCode();
		listener.callback(code, code == 0 && vipInfo.getStatus() > 0);
	}

	public void getUCVipInfo(Activity activity, UCCallbackListener<VipInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		int code = playerCode();
		listener.callback(code, code == 0 ? vipInfo : null);
	}

	/**
	 * Puts a small labelled button over the activity, hidden until showFloatButton; one made for
	 * an earlier activity is taken down first.
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (!initialized) {
			listener.callback(-10, "没有初始化");
			return;
		}
		if (floatButton == null || floatButton.getContext() != activity) {
			destoryFloatButton(activity);
			floatButton = new Button(activity);
			floatButton.setText("UC");
			floatButton.setVisibility(View.GONE);
			activity.addContentView(floatButton, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		listener.callback(0, "");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButton != null) {
			floatButton.setTranslationX((float) x);
			floatButton.setTranslationY((float) y);
			floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
		}
	}

	public void submitExtendData(String type, JSONObject data) {
		SdkLog.logStatInstant("submitExtendData", type, String.valueOf(data));
	}

	public void notifyZone(String zoneId, String zoneName, String roleId) {
		SdkLog.logStatInstant("notifyZone", zoneId, zoneName + "," + roleId);
	}
}
