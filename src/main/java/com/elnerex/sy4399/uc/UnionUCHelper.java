/*
 * Bridges a Cocos2d-x game's native code to the SsjjUnionSDK. Each public method posts its SDK
 * call to the Android UI thread through the activity stored by init, and each listener result is
 * posted back to the GL thread as one of the native callbacks. init must run before any other
 * method, since all of them read sActivity. Login state lives in shared static fields: a
 * successful login sets _session, and the logout listener that initSDK registers clears all three
 * fields, which the getters and isLogined then read. init_success lets repeated initSDK calls
 * report success at once.
 */
package com.elnerex.sy4399.uc;

import android.util.Log;
import android.widget.Toast;

import com.lanvelor.union.SsjjUnionSDK;
import com.lanvelor.union.entry.SsjjOrderInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.entry.SsjjUnionUCUser;
import com.lanvelor.union.entry.SsjjUser;
import com.lanvelor.union.listener.SsjjUnionExitListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUpdateListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UnionUCHelper {

	/**
	 * Set only by init; every method dereferences it, so a call made before init throws
	 * NullPointerException.
	 */
	static Cocos2dxActivity sActivity;

	public static void init(Cocos2dxActivity activity){
		sActivity = activity;
	}

	public static Cocos2dxActivity getActivity() {
		return sActivity;
	}

	// 用户中心SKD是否已经成功初始化
	static boolean init_success = false;
	/**
	 * Guards showPlugin so the float button is created and shown once; it becomes true only when
	 * the posted UI runnable runs, not when showPlugin is called.
	 */
	static boolean isShowed = false;
	
	private static void DEBUG_LOG(String text){
		Log.d("UnionUCHelper", text);
	}

	/**
	 * The three login fields start empty and are reset to empty by logoutSucceed; isLogined
	 * compares _session against "" to decide the login state.
	 */
	static String _uid = "";
	static String _userName = "";
	static String _session = "";

	public static String getAccesstoken() {
		return _session;
	}

	public static String getUid() {
		return _uid;
	}

	public static String getUsername() {
		return _userName;
	}

	// Sdk初始化
	public static void initSDK() {
		// SDK calls run on the UI thread, while every result is sent through runOnGLThread so
		// native callbacks run on the game's GL thread.
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (init_success) {
					// 如果已经初始化完成，就直接初始化完成回调
					sActivity.runOnGLThread(new Runnable() {
						public void run() {
							nativeUnionUCInitResult("");
						}
					});
					return;
				}
				SsjjUnionSDK.initSDK(sActivity, new SsjjUnionInitListener() {

					@Override
					public void onInitSucceed(String sdkVersion) {
						
						// The logout listener is registered only after init succeeds, so logout
						// results reach native code only if initSDK has succeeded at least once.
						SsjjUnionSDK.getInstance(sActivity).setLogoutNotifyListener(
								new SsjjUnionLogoutListener() {
									@Override
									public void logoutSucceed(SsjjUser sdkUser) {
										// 清空登录信息并通知游戏
										_uid = "";
										_userName = "";
										_session = "";
										sActivity.runOnGLThread(new Runnable() {
											public void run() {
												// An empty string tells native code the logout
												// succeeded; logoutFailed passes the SDK message
												// instead, and logoutCancel notifies nothing.
												nativeUnionUCLoginout("");
											}
										});
									}
			
									@Override
									public void logoutFailed(String msg) {
										sActivity.runOnGLThread(new Runnable() {
											public void run() {
												nativeUnionUCLoginout(msg);
											}
										});
									}
									
									@Override
									public void logoutCancel() {

									}
								});
						
						// Set before the native callback is queued, so any later initSDK call
						// takes the short path above.
						init_success = true;
						sActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeUnionUCInitResult("");
							}
						});
					}

					@Override
					public void onInitFailed(String msg) {
						sActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeUnionUCInitResult(msg);
							}
						});
					}
				});
			}
		});
	}

	// 登陆
	public static void showLoginView() {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).loginSDK(new SsjjUnionLoginListener() {

					@Override
					public void onCancel() {
						sActivity.runOnGLThread(new Runnable() {
							public void run() {
								// When the user cancels login, native code gets
								// nativeUnionUCPlatformLeaved rather than a login failure.
								nativeUnionUCPlatformLeaved();
							}
						});
					}

					@Override
					public void onSucceed(SsjjUser sdkUser) {
						
                        Toast.makeText(sActivity, "登录成功", Toast.LENGTH_SHORT).show();
                       
                        // Called on every login success, but the isShowed guard means the float
                        // button is created only the first time.
                        UnionUCHelper.showPlugin("");
            			
            		    // The cast requires the SDK to hand back an SsjjUnionUCUser; any other
            		    // SsjjUser subtype throws ClassCastException here.
            		    SsjjUnionUCUser user=(SsjjUnionUCUser)sdkUser;
            		    System.out.println("UC用户信息："+user.grade+user.status);
            		    // Only the session id is copied from the user, so _uid and _userName are
            		    // passed on as whatever values they currently hold.
            		    _session=user.sid;
						
						sActivity.runOnGLThread(new Runnable() {
							public void run() {
								// The fields are read when the GL runnable runs, not when it is
								// posted, so a logout in between would send empty values.
								nativeUnionUCLoginFinished(_uid, _userName, _session);
							}
						});
																
					}

					@Override
					public void onFailed(String msg) {
						sActivity.runOnGLThread(new Runnable() {
							public void run() {
								nativeUnionUCLoginFailed(msg);
							}
						});
					}
				});
			}
		});
	}

	// 弹出用户中心界面
	public static void loginAccountCenter() {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {				
				SsjjUnionSDK.getInstance(sActivity).openUserCenter();
			}
		});
	}

	public static boolean isLogined() {
		return _session != "";
	}

	// 版本更新
	public static void versionUpdate() {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Each finished outcome maps to an UpdateRetCode value for
				// nativeUnionUCUpdateFinished. The two loading callbacks only print, so native
				// code waits until a final outcome arrives.
				SsjjUnionSDK.getInstance(sActivity).checkAndUpdateVersion(new SsjjUpdateListener() {

							@Override
							public void onCancelNormalUpdate() {
								System.out.println("取消普通更新");
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										nativeUnionUCUpdateFinished(UpdateRetCode.CancelNormalUpdate, "");
									}
								});
							}

							@Override
							public void onCancelForceUpdate() {
								System.out.println("取消强制更新");
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										// Cancelling a forced update ends the process on the GL
										// thread; native code never receives
										// UpdateRetCode.CancelForceUpdate.
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								});
							}

							@Override
							public void onException(String msg) {
								System.out.println("更新异常");
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										// The second argument is the message native code shows the
										// player; an empty string is passed for outcomes that need
										// no message.
										nativeUnionUCUpdateFinished(UpdateRetCode.UpdateLoadError, "将军，为了更好的游戏体验,请保持良好的网络环境");
									}
								});
							}

							@Override
							public void onForceUpdateLoading() {
								System.out.println("强制更新加载中...");
							}

							@Override
							public void onNetWorkError() {
								System.out.println("网络错误");
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										nativeUnionUCUpdateFinished(UpdateRetCode.NetWorkError, "将军，为了更好的游戏体验,请保持良好的网络环境");
									}
								});
							}

							@Override
							public void onNormalUpdateLoading() {
								System.out.println("普通更新加载中...");
							}

							@Override
							public void onNotNewVersion() {
								System.out.println("未发现新版本");
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										nativeUnionUCUpdateFinished(UpdateRetCode.not_new_version, "");
									}
								});
							}

							@Override
							public void onNotSDCard() {
								System.out.println("未发现SD卡");
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										// The missing SD card case sends not_sd_card (2) together
										// with its own message.
										nativeUnionUCUpdateFinished(UpdateRetCode.not_sd_card, "未发现sd卡");
									}
								});
							}

							@Override
							public void onCheckVersionFailure() {
								sActivity.runOnGLThread(new Runnable() {
									public void run() {
										nativeUnionUCUpdateFinished(UpdateRetCode.CheckVersionFailure, "将军,为了更好的游戏体验,请确定你的网络环境是否良好。");
									}
								});
							}
						});
			}
		});
	}

	// 进入服务器
	public static void loginServerLog(final String serverId) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).loginServerLog(serverId);
			}
		});
	}

	// 进入游戏
	public static void loginGameLog(final String str) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).loginGameLog(str);
			}
		});
	}

	// 创建角色
	public static void createRoleLog(final String zoneId, final String name) {

		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).createRoleLog(zoneId, name);
			}
		});
	}

	// 刷新角色等级
	public static void roleLevelLog(final String zoneId, final String level) {

		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).roleLevelLog(zoneId, level);
			}
		});
	}

	// 显示悬浮按钮
	public static void showPlugin(String empty) {
		// Checked on the calling thread, before the UI runnable that sets isShowed has run.
		if (false==isShowed) {
			sActivity.runOnUiThread(new Runnable() {
				public void run() {
					SsjjUnionSDK.getInstance(sActivity).createFloatButton();
					SsjjUnionSDK.getInstance(sActivity).showFloatButton();
					isShowed=true;
				}
			});
		}
	}

	// 充值
	public static void showRechargeView(final String ucid, String code,
			final String serverId, final String money, final String roleId,
			final String roleName, final String roleLevel, final String productedId) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				// productedId travels to the SDK as orderCallbackMessage and roleLevel as grade.
				// The other values are copied into fields of the same meaning.
				SsjjTradeInfo info=new SsjjTradeInfo();
				info.money=money;
				info.orderCallbackMessage=productedId;
				info.ucid=ucid;
				info.roleId=roleId;
				info.roleName=roleName;
				info.grade=roleLevel;
				info.serverId=serverId;
				SsjjUnionSDK.getInstance(sActivity).massCharge(info, new SsjjUnionPayListener() {
					
					@Override
					public void paySucceed(SsjjOrderInfo sdkOrderInfo) {
						sActivity.runOnGLThread(new Runnable() {
							public void run() {
								nativeUnionUCRechargeSuccessful();
							}
						});
					}
					
					@Override
					public void payFailed(String msg) {
						// The toast is shown on the listener's thread before the failure message
						// is passed to native code.
						Toast.makeText(sActivity, msg, Toast.LENGTH_SHORT).show();

						sActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeUnionUCRechargeFailed(msg);
							}
						});
					}
					
					@Override
					public void payCancel() {
						sActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeUnionUCRechargeCancelled();
							}
						});
					}
				});

			}
		});
	}

	// 注销
	public static void loginOut() {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
			   // This call returns nothing itself; the result reaches native code through the
			   // logout listener registered in initSDK.
			   SsjjUnionSDK.getInstance(sActivity).logoutSDK();
			}
		});
	}

	public static void exitSdk() {
		// Unlike the other methods, exitSDK is called directly on the caller's thread instead of
		// being posted to the UI thread.
		SsjjUnionSDK.getInstance(sActivity).exitSDK(new SsjjUnionExitListener() {
			@Override
			public void finish(String result) {
				// "continue" means the player stays in the game. Any other result removes the
				// float button and kills the process.
				if(result.equals("continue")){
					//游戏不需要处理，该返回值表示用户不退出游戏
				}else{
					//用户退出游戏的处理应该写在这里
					SsjjUnionSDK.getInstance(sActivity).destoryFloatButton();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	// 登陆完成时回调函数
	public native static void nativeUnionUCLoginFinished(String puid,
			String userName, String accessToken);

	// 用户平台离开回调函数
	public native static void nativeUnionUCPlatformLeaved();

	// 用户登陆失败回调函数
	public native static void nativeUnionUCLoginFailed(String error);

	// 初始化完成回调函数
	public native static void nativeUnionUCInitResult(String error);

	// 版本更新完成回调函数
	public native static void nativeUnionUCUpdateFinished(int error, String msg);

	// 注销账号完成回调函数
	public native static void nativeUnionUCLoginout(String error);

	// 充值完成回调函数
	public native static void nativeUnionUCRechargeSuccessful();

	// 充值失败回调函数
	public native static void nativeUnionUCRechargeFailed(String error);

	// 充值取消回调函数
	public native static void nativeUnionUCRechargeCancelled();
}
