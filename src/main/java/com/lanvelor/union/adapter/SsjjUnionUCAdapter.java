/*
 * Adapts the union SDK's channel-neutral calls (init, login, guest login, logout, exit, pay, user
 * centre, VIP queries, float button, update check and stat logging) onto the UC game SDK's
 * `defaultSDK()` singleton. Most methods build a `UCCallbackListener` that maps the SDK's integer
 * status codes onto the matching union listener method, and any code not handled is dropped
 * silently. `initSDK` must run first: it sets the game parameters, the guest-binding hook and the
 * screen orientation. The `is_login` flag is shared between the login callback and the
 * logout-notify callback. The static `ucid`, stored by `loginGameLog`, is passed to the later role
 * and server logs.
 */
package com.lanvelor.union.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.IUCBindGuest;
import cn.uc.gamesdk.UCBindGuestResult;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.PrivilegeInfo;
import cn.uc.gamesdk.info.VipInfo;

import com.lanvelor.union.Helper;
import com.lanvelor.union.SsjjUnionSDKAdapter;
import com.lanvelor.union.SsjjUnionSdkLog;
import com.lanvelor.union.SsjjUpdateManager;
import com.lanvelor.union.SsjjsyDialogListener;
import com.lanvelor.union.SsjjsyException;
import com.lanvelor.union.config.SsjjUnionUCConfig;
import com.lanvelor.union.entry.Privilege;
import com.lanvelor.union.entry.SsjjCardInfo;
import com.lanvelor.union.entry.SsjjDataInfo;
import com.lanvelor.union.entry.SsjjOrderInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.entry.SsjjUnionUCUser;
import com.lanvelor.union.listener.SsjjUnionEnterVipUIListener;
import com.lanvelor.union.listener.SsjjUnionExitListener;
import com.lanvelor.union.listener.SsjjUnionGetFriendListListener;
import com.lanvelor.union.listener.SsjjUnionGetVipInfoListener;
import com.lanvelor.union.listener.SsjjUnionGuestRegistListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUnionUserInfoListener;
import com.lanvelor.union.listener.SsjjUnionVipListener;
import com.lanvelor.union.listener.SsjjUpdateListener;
import com.lanvelor.union.util.NetUtils;

import java.util.ArrayList;

/**
 * UC渠道
 * 
 */
public class SsjjUnionUCAdapter extends SsjjUnionSDKAdapter {

	/**
	 * Set from the "orderId" key of the bundle that the completion callback of `getOrderId`
	 * delivers in `massCharge`, and read there when the payment's custom info is built.
	 */
	String mUnionOrderId;// 联运订单号，拼入支付透传参数

	/**
	 * Static, so one value is shared by every instance; until `loginGameLog` stores it, the
	 * role-level, create-role and login-server logs pass null here.
	 */
	public static String ucid;

	/**
	 * Passed as the platform argument to every `SsjjUnionSdkLog.getInstance` call in this class.
	 */
	private final String platformId = "5";

	/**
	 * Becomes true after a successful login callback and false again only when the logout
	 * notification reports code 0; the login callback reads it to decide whether a cancel is
	 * reported.
	 */
	private boolean is_login = false;

	/**
	 * Read at callback time by the logout-notify listener, so a null here makes that listener skip
	 * reporting without skipping its `is_login` reset.
	 */
	private SsjjUnionLogoutListener mLogoutListener;

	@Override
	public void pause() {
	}

	@Override
	public void resume(Activity activity) {
	}

	/**
	 * On the offline path the init listener hears of failure before the settings/quit dialog
	 * appears; online, the outcome arrives later through the SDK's init callback.
	 */
	@Override
	public void initSDK(final Activity context, final SsjjUnionInitListener listener) {
		// Records the open-game log before anything else, so it is sent even when initialisation
		// then fails for lack of network.
		startGameLog();
		// The progress dialog is dismissed by the SDK init callback, or at once when offline; it
		// stays up when initSDK throws.
		final ProgressDialog dialog = ProgressDialog.show(context, "", "正在初始化", true);
		dialog.setCancelable(false);
		// Without a connection, initialisation is not attempted and the init listener is told it
		// failed, so the game can init again once the network is back.
		if (!Helper.checkConnection(context)) {
			dialog.dismiss();
			listener.onInitFailed("网络未连接,请设置网络");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("网络未连接,请设置网络");
			builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					context.startActivityForResult(intent, 0);
				}
			});
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			builder.show();
		}
		else {
			// 绑定游客回调事件
			IUCBindGuest mIUCBindGuest = new IUCBindGuest() {
				// Called by the SDK with a session id; this posts that id to the bind server and
				// reports success only when the reply is exactly the string "true". Any other
				// reply, including null, returns a result whose success flag is never set.
				public UCBindGuestResult bind(String sid) {
					boolean res = false;
					System.out.println("绑定" + sid);
					String bindRest = new NetUtils().postData(sid, SsjjUnionUCConfig.BIND_GUEST_SERVER_URL);
					if ("true".equals(bindRest)) {
						res = true;
					}
					UCBindGuestResult ucBindGuestResult = new UCBindGuestResult();
					if (res) {
						ucBindGuestResult.setSuccess(true);
					}
					return ucBindGuestResult;
				}
			};
			try {
				GameParamInfo gpi = new GameParamInfo();
				gpi.setCpId(SsjjUnionUCConfig.cpId);
				gpi.setGameId(SsjjUnionUCConfig.gameId);
				gpi.setServerId(SsjjUnionUCConfig.serverId);
				// The bind hook is registered on the SDK singleton before `initSDK`, so it is in
				// place when the SDK needs to bind a guest account.
				UCGameSDK.defaultSDK().setBindOperation(mIUCBindGuest);

				// The feature switch takes the charge-history and change-account flags from config
				// and is attached to the same parameter object that is passed to `initSDK`.
				FeatureSwitch fs = new FeatureSwitch(SsjjUnionUCConfig.SUPPORT_CHARGE_HISTORY, SsjjUnionUCConfig.SHOW_CHANGE_ACCOUNT);
				gpi.setFeatureSwitch(fs);

				// A config value of 1 selects landscape; any other value, for example 0 or 2,
				// falls to portrait.
				UCGameSDK.defaultSDK().setOrientation(SsjjUnionUCConfig.SCREEN_ORIENTATION == 1 ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

				// The log level is fixed at DEBUG, while `DEBUG_MODE` from config picks the SDK's
				// debug environment.
				UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.DEBUG, SsjjUnionUCConfig.DEBUG_MODE, gpi, new UCCallbackListener<String>() {

					@Override
					public void callback(int code, String msg) {
						dialog.dismiss();
						Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + SsjjUnionUCConfig.DEBUG_MODE + "\n");
						// Only code 0 (success) and code -100 (failure) reach the init listener;
						// any other code just dismisses the progress dialog, so the listener is
						// never called.
						switch (code) {
						case 0:
							listener.onInitSucceed(null);
							break;
						case -100:
							listener.onInitFailed(msg);
							break;
						default:
							break;
						}
					}
				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Sends the before-login log first, then starts the SDK login on the current activity; the
	 * outcome reaches the union listener only through the callback.
	 */
	@Override
	public void loginSDK(final SsjjUnionLoginListener listener) {
		enterGameLog("1");
		try {
			// 创建一个回调接口,用于UCGameSDK登录接口调用后的返回
			UCCallbackListener<String> mLoginResultCallbackListener = new UCCallbackListener<String>() {
				// 回调,发生在登录接口被调用后
				@Override
				public void callback(int code, String msg) {
					Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code=" + code + ",msg=" + msg);
					// 根据返回的状态码做相应操作
					switch (code) {
					case -10:
						// 没有初始化
						listener.onFailed(msg);

						break;
					case -2:
						// 登录失败
						listener.onFailed(msg);

						break;
					case -600:

						// 取消登录
						if (!is_login) {
							// Guarded by `is_login`, so a cancel is reported only before the first
							// successful login of this session, or after a logout with code 0 has
							// reset the flag.
							listener.onCancel();

						}
						break;
					case 0:
						// 登录成功
						SsjjUnionUCUser ucuser = new SsjjUnionUCUser();
						// Only the session id is filled into the user object; the caller must
						// resolve it to an account through its own server.
						ucuser.sid = UCGameSDK.defaultSDK().getSid();
						listener.onSucceed(ucuser);
						// Set after `onSucceed` returns, so if the listener throws, the flag stays
						// false.
						is_login = true;
						break;
					default:
						break;
					}
				}
			};

			// 调用登录接口
			UCGameSDK.defaultSDK().login(getActivity(), mLoginResultCallbackListener);

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void logoutSDK() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void exitSDK(final SsjjUnionExitListener listener) {
		UCGameSDK.defaultSDK().exitSDK(getActivity(), new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String msg) {
				// Code -703 means the player chose to stay and -702 means the player chose to
				// quit; any other code leaves the exit listener uncalled.
				if (-703 == code) {
					listener.finish("continue");
				}
				else if (-702 == code) {
					listener.finish("exit");
				}
			}
		});

	}

	/**
	 * Builds the payment from the trade info, requests a union order id, then opens the SDK
	 * payment screen whose callback maps status codes onto the pay listener.
	 */
	@Override
	public void massCharge(SsjjTradeInfo ptInfo, final SsjjUnionPayListener listener) {
		PaymentInfo paymentInfo = new PaymentInfo();

		paymentInfo.setServerId(SsjjUnionUCConfig.serverId);
		paymentInfo.setRoleId(ptInfo.roleId);
		paymentInfo.setRoleName(ptInfo.roleName);
		paymentInfo.setGrade(ptInfo.grade);
		// An amount that is null or empty becomes 0; any other text goes through
		// `Integer.valueOf`, so "6" gives 6 and a non-numeric string like "6.5" throws
		// `NumberFormatException` out of this method.
		paymentInfo.setAmount(ptInfo.money == null || "".equals(ptInfo.money) ? 0 : Integer.valueOf(ptInfo.money));

		// Requests the union order id for this charge, passing the trade's money, ucid and server
		// id along with fixed flag strings; on error only a log line is written.
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).getOrderId("1", "0", ptInfo.money, "1", "0", "1", ptInfo.ucid, "0", "1", ptInfo.serverId, new SsjjsyDialogListener() {
			@Override
			public void onSsjjsyException(SsjjsyException e) {
				Log.e("unionSdkOderId", e.getMessage());
			}

			@Override
			public void onComplete(Bundle values) {
				mUnionOrderId = values.getString("orderId");
			}
		});

		// The custom info is the order id field, the literal separator "SSJJ", then the game's
		// callback message; for example "A1" and "role7" give "A1SSJJrole7".
		paymentInfo.setCustomInfo(mUnionOrderId + "SSJJ" + ptInfo.orderCallbackMessage);

		try {
			UCGameSDK.defaultSDK().pay(getActivity(), paymentInfo, new UCCallbackListener<OrderInfo>() {

				@Override
				public void callback(int code, OrderInfo orderInfo) {
					// Code 0 means the payment request was accepted, and only then are the SDK
					// order id, amount and pay way copied into the order info; -500 is a cancel;
					// -10, -11 and -2 map to failures; other codes are ignored.
					switch (code) {
					case 0:
						// 支付请求提交成功
						SsjjOrderInfo ssjjOrderInfo = new SsjjOrderInfo();
						ssjjOrderInfo.orderId = orderInfo.getOrderId();

						ssjjOrderInfo.orderAmount = String.valueOf(orderInfo.getOrderAmount());
						ssjjOrderInfo.payType = orderInfo.getPayWay();
						ssjjOrderInfo.payWayName = orderInfo.getPayWayName();
						listener.paySucceed(ssjjOrderInfo);
						break;
					case -500:
						// 支付退出，未完成支付
						listener.payCancel();

						break;
					case -10:
						// 没有调用初始化
						listener.payFailed("充值失败");
						break;
					case -11:
						// 没有登录或登录失败
						listener.payFailed("未成功登录");
						break;
					case -2:
						// 支付失败
						listener.payFailed("充值失败");
						break;
					default:
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			Log.e("UCGameSDK", "UCGameSDK支付接口调用异常", e);
		}
	}

	@Override
	public void cardCharge(final SsjjCardInfo cardInfo, final SsjjUnionPayListener listener) {
	}

	@Override
	public void logStep(String step) {
	}

	@Override
	public void loginForum() {
	}

	@Override
	public void openUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(getActivity(), new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {

					Log.i("uc", "enter user center");

					// The callback only logs or shows a toast and reports to no union listener;
					// code -11 is the only case the player sees.
					switch (code) {
					case -10:
						// 没有初始化
						Log.e("usercenter", "调用个人中心失败，SDK没有初始化成功");

						break;
					case -11:
						// 没有登录
						Toast.makeText(getActivity(), "未成功登录", Toast.LENGTH_SHORT).show();
						Log.e("usercenter", "调用个人中心失败，没有登录");
						break;

					case 0:
						Log.e("usercenter", "个人中心退出code=" + code);
						break;
					default:
						break;

					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showFriend() {
	}

	@Override
	public void openGameCenter() {
	}

	@Override
	public void ndGuestRegist(String guestId, final SsjjUnionGuestRegistListener listener) {

	}

	/**
	 * Unlike normal login, guest login reports success with code -800, failure with -801 and
	 * cancel with -600, and each listener method gets the SDK message.
	 */
	@Override
	public void loginGuest(final SsjjUnionLoginGuestListener loginGuestListener) {
		try {
			UCGameSDK.defaultSDK().loginGuest(getActivity(), new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					if (code == -800) {
						SsjjUnionUCUser info = new SsjjUnionUCUser();
						// As with normal login, only the SDK session id is handed back.
						info.sid = UCGameSDK.defaultSDK().getSid();
						loginGuestListener.onLoginGuestSucceed(info);
					}
					else if (code == -801) {
						loginGuestListener.onLoginGuestFailed(msg);
					}
					else if (code == -600) {
						loginGuestListener.onLoginGuestCancel(msg);
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The answer arrives asynchronously through `IsUCVipCallbackListener`; if the SDK rejects the
	 * callback, only a stack trace is printed and the listener is never called.
	 */
	@Override
	public void isVip(SsjjUnionVipListener listener) {
		try {
			UCGameSDK.defaultSDK().isUCVip(getActivity(), new IsUCVipCallbackListener(listener));
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps one union VIP listener per query; code 0 passes the boolean through, -11, -10 and -400
	 * pass the code with a fixed message, and other codes are dropped.
	 */
	private class IsUCVipCallbackListener implements UCCallbackListener<Boolean> {
		private SsjjUnionVipListener listener;

		public IsUCVipCallbackListener(SsjjUnionVipListener listener) {
			this.listener = listener;
		}

		@Override
		public void callback(int code, Boolean isUCVip) {
			switch (code) {
			case 0:
				listener.isUCVipSucceed(isUCVip);
				break;
			case -11:
				listener.isUCVipFailed(code, "未成功登录");
				break;
			case -10:
				listener.isUCVipFailed(code, "未初始化");
				break;
			case -400:
				listener.isUCVipFailed(code, "获取是否会员信息失败");
				break;
			}
		}
	}

	/**
	 * Copies each SDK privilege's enjoy flag and id into a new `Privilege`, keeping list order; an
	 * empty list gives an empty result, and a null list throws `NullPointerException` at `size()`.
	 */
	private ArrayList<Privilege> getVipPrivilegeList(ArrayList<PrivilegeInfo> list) {
		ArrayList<Privilege> privileges = new ArrayList<Privilege>();
		for (int i = 0; i < list.size(); i++) {
			Privilege privilege = new Privilege();
			privilege.setEnjoy(list.get(i).getEnjoy());
			privilege.setpId(list.get(i).getpId());
			privileges.add(privilege);
		}
		return privileges;
	}

	@Override
	public void getVipInfo(SsjjUnionGetVipInfoListener listener) {
		try {
			UCGameSDK.defaultSDK().getUCVipInfo(getActivity(), new GetVipInfoCallbackListener(listener));
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a `VipInfo` result into an `SsjjUnionUCUser` on code 0, or into a fixed failure
	 * message for -11, -10 and -401; other codes reach no listener.
	 */
	private class GetVipInfoCallbackListener implements UCCallbackListener<VipInfo> {

		private SsjjUnionGetVipInfoListener listener;

		public GetVipInfoCallbackListener(SsjjUnionGetVipInfoListener listener) {
			this.listener = listener;
		}

		@Override
		public void callback(int code, VipInfo vipInfo) {

			switch (code) {
			// 成功
			case 0:
				SsjjUnionUCUser user = new SsjjUnionUCUser();
				user.status = vipInfo.getStatus();
				user.grade = vipInfo.getGrade();
				user.validFrom = vipInfo.getValidFrom();
				user.validTo = vipInfo.getValidTo();
				// The privilege list is converted here, so the union user never holds SDK
				// `PrivilegeInfo` objects.
				user.privilegeList = getVipPrivilegeList(vipInfo.getPrivilegeList());
				listener.onGetInfoSucceed(user);
				break;
			// 未登录
			case -11:
				listener.onGetInfoFailed("未成功登录");
				break;
			// 未初始化
			case -10:
				listener.onGetInfoFailed("未初始化");
				break;
			// 获取会员信息失败
			case -401:
				listener.onGetInfoFailed("获取会员信息失败");
				break;
			}

			Log.e("UCGameSDK", "获取当前用户UC会员信息接口调用成功");

		}
	}

	@Override
	public void enterVipUI(final SsjjUnionEnterVipUIListener listener) {
		try {
			// Opens the SDK page named "vip"; codes -10, -11 and -2 all pass the SDK's data string
			// to the failure method, and an SDK rejection of the callback is swallowed.
			UCGameSDK.defaultSDK().enterUI(getActivity(), "vip", new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String data) {
					switch (statuscode) {
					// 打开成功
					case 0:
						listener.onEnterUISucceed();
						break;
					// 打开失败
					case -10:
						listener.onEnterUIFailed(data);
						break;
					case -11:
						listener.onEnterUIFailed(data);
						break;
					case -2:
						listener.onEnterUIFailed(data);
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {

		}

	}

	/**
	 * Always returns 0; nothing in this class tracks the status beyond the private `is_login`
	 * flag.
	 */
	@Override
	public int getLoginStatus() {
		return 0;
	}

	/**
	 * Always returns 0 whatever the type argument.
	 */
	@Override
	public int getUserBalance(int type) {
		return 0;
	}

	@Override
	public void setLoginNotifyListener(SsjjUnionLoginListener listener) {

	}

	@Override
	public void platformUpdateVersion(final SsjjUpdateListener mListener) {
		SsjjUpdateManager manager = new SsjjUpdateManager();
		// Checks for updates under the channel tag "uc"; each event is forwarded to the caller's
		// listener first and then printed to standard output.
		manager.checkUpdateInfo(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, "uc", new SsjjUpdateListener() {

			@Override
			public void onNormalUpdateLoading() {
				mListener.onNormalUpdateLoading();
				System.out.println("普通更新加载中...");
			}

			@Override
			public void onNotSDCard() {
				mListener.onNotSDCard();
				System.out.println("未发现SD卡");
			}

			@Override
			public void onNetWorkError() {
				mListener.onNetWorkError();
				System.out.println("网络错误");
			}

			@Override
			public void onNotNewVersion() {
				mListener.onNotNewVersion();
				System.out.println("未发现新版本");
			}

			@Override
			public void onForceUpdateLoading() {
				mListener.onForceUpdateLoading();
				System.out.println("强制更新加载中...");
			}

			@Override
			public void onException(String exceptionTitle) {
				mListener.onException(exceptionTitle);
				System.out.println("更新异常");
			}

			@Override
			public void onCheckVersionFailure() {
				mListener.onCheckVersionFailure();
				System.out.println("检测版本失败");
			}

			@Override
			public void onCancelNormalUpdate() {
				mListener.onCancelNormalUpdate();
				System.out.println("取消普通更新");
			}

			@Override
			public void onCancelForceUpdate() {
				mListener.onCancelForceUpdate();
				System.out.println("取消强制更新");
			}
		});
	}

	@Override
	public void getZoneFriendList(SsjjUnionGetFriendListListener listener) {

	}

	/**
	 * Uses the static `ucid` between the two level arguments, so it reports null until
	 * `loginGameLog` has run.
	 */
	@Override
	public void roleLevelLog(String levelup, String leveldown) {
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).roleLevelLog(levelup, ucid, leveldown);
	}

	/**
	 * The numeric data type is sent as its decimal string, for example 2 becomes "2", with the
	 * JSON object passed through as-is.
	 */
	@Override
	public void submitExtendData(SsjjDataInfo dataInfo) {
		UCGameSDK.defaultSDK().submitExtendData(String.valueOf(dataInfo.dataType), dataInfo.jsonObject);
	}

	/**
	 * Stores the ucid in the shared static before sending the log, so every later role and server
	 * log in any instance uses this value.
	 */
	@Override
	public void loginGameLog(String ucid) {
		SsjjUnionUCAdapter.ucid = ucid;
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).loginGameLog(ucid);
	}

	/**
	 * The step argument is ignored; every call sends the same before-login log. `loginSDK` calls
	 * this before each login.
	 */
	@Override
	public void enterGameLog(String step) {
		// 调用角色登录之前调用
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).activityBeforeLoginLog();
	}

	/**
	 * The role log pairs the given server and role with the stored static ucid.
	 */
	@Override
	public void createRoleLog(String serverId, String roleId) {
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).createRoleLog(serverId, ucid, roleId);
	}

	/**
	 * The server log pairs the server, role id and role name with the stored static ucid.
	 */
	@Override
	public void loginServerLog(String serverId, String roleId, String roleName) {
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).loginServerLog(serverId, ucid, roleId, roleName);
	}

	@Override
	public void startGameLog() {
		// 启动游戏时调用该接口
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionUCConfig.UNION_GAME_ID, platformId).activityOpenLog();
	}

	/**
	 * Shows the float button at the fixed arguments 100 and 50 with the flag true; a rejected
	 * callback only prints a stack trace.
	 */
	@Override
	public void showFloatButton() {
		try {
			UCGameSDK.defaultSDK().showFloatButton(getActivity(), 100, 50, true);

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void createFloatButton() {
		// Creation is posted to the activity's UI thread, so this method may be called from any
		// thread and returns before the button exists.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(getActivity(), new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);

						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void destoryFloatButton() {
		UCGameSDK.defaultSDK().destoryFloatButton(getActivity());
	}

	@Override
	public void dismissFloatButton() {

	}

	@Override
	public void share(String mateType, Bitmap bitmap) {

	}

	/**
	 * Each call registers a new notify callback with the SDK, but the callback reads the field
	 * rather than the argument, so the union listener it reports to is always the one stored last.
	 */
	@Override
	public void setLogoutNotifyListener(SsjjUnionLogoutListener listener) {
		mLogoutListener = listener;
		try {

			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg);
					// 根据返回的状态码做相应操作
					switch (code) {
					case 0:
						// 退出登录成功
						if (mLogoutListener != null) {
							mLogoutListener.logoutSucceed(null);
						}
						// Reset on a successful logout, so a cancel on the next login attempt is
						// reported again.
						is_login = false;
						break;

					case -10:
						// 没有初始化
						if (mLogoutListener != null) {
							mLogoutListener.logoutFailed(msg);
						}
						break;
					case -11:
						// 没有登录
						if (mLogoutListener != null) {
							mLogoutListener.logoutFailed(msg);
						}
						break;

					case -2:
						// 注销失败
						if (mLogoutListener != null) {
							mLogoutListener.logoutFailed(msg);
						}
						break;
					}
				}
			});

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void notifyZone(String zoneId, String zoneName, String roleId) {
		UCGameSDK.defaultSDK().notifyZone(zoneId, zoneName, roleId);

	}

	/**
	 * Always answers at once with null; no user details are fetched.
	 */
	@Override
	public void getLoginUser(SsjjUnionUserInfoListener listener) {
		listener.onGotUserInfo(null);
	}
}
