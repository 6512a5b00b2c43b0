package com.elnerex.sy4399.uc;

/**
 * These values are sent as the int argument of nativeUnionUCUpdateFinished. No constant uses 1.
 * The fields are public static and not final, so reassigning one changes what the game receives.
 */
public class UpdateRetCode {

	public static int not_new_version = 0;   // 未检查到更新
	public static int not_sd_card = 2;   // 无SD卡
	public static int CancelForceUpdate = 3;   // 取消强制更新  //自定义需要退出时处理
	public static int CancelNormalUpdate = 4;   // 取消普遍更新
	public static int CheckVersionFailure = 5;   // 检查失败
	public static int ForceUpdateLoading = 6;   // 强制更新下载中
	public static int NormalUpdateLoading = 7;   // 普通更新下载中
	public static int NetWorkError = 8;   // 网络错误
	public static int UnKnowError = 9;   // 未知错误
	public static int UpdateLoadError = 10;   // 更新异常
}
