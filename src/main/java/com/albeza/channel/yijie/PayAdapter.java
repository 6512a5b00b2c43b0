/*
 * Passes a game order to SFOnlineHelper.pay after turning its amount into whole hundredths and
 * splitting it into a unit price and a count. It then relays the SDK's failure and success
 * callbacks to AlbeZa's pay notifier when one is set. One shared instance is created by a holder
 * class on the first getInstance call, and charge does nothing.
 */
package com.albeza.channel.yijie;

import android.app.Activity;
import android.util.Log;

import com.albeza.AlbeZa;
import com.albeza.channel.IChannelPayAdapter;
import com.albeza.entity.GameRoleInfo;
import com.albeza.entity.OrderInfo;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * @classname PayAdapter
 * @description 易接支付逻辑实现
 * 
 */
public class PayAdapter implements IChannelPayAdapter {
	@Override
	public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
		if (activity == null || orderInfo == null || roleInfo == null) {
			Log.e("sfwarning-", "pay params have null value");
			return;
		}

		double orderAmount = orderInfo.getAmount();
		// Scaled by 100 and then truncated by the int cast below, so 6.999 becomes 699.
		orderAmount = orderAmount * 100;
		
		int productCount = orderInfo.getCount();
		int orderMount = (int)orderAmount;
		// 金额能被数量整除时按单价传入，否则按总价、数量1传入
		if(orderMount/productCount * productCount == orderMount){
			orderMount = orderMount/productCount;
		}else{
			productCount = 1;
		}	
		Log.d("data-debug", "pay 123456" + orderMount + "." + productCount);
		SFOnlineHelper.pay(activity, orderMount, orderInfo.getGoodsName(),
				productCount, orderInfo.getExtrasParams(),
				orderInfo.getCallbackUrl(), new  SFOnlinePayResultListener(){
					// Set by onOderNo with a yijie@ prefix and passed on by onSuccess; it is null
					// if onSuccess runs before onOderNo.
					String OrderNo;
			@Override
			public void onFailed(String sfOnlineOrderId) {
				if (AlbeZa.getInstance().getPayNotifier() != null) {
					AlbeZa.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), sfOnlineOrderId, "sdk pay failed");
				}
			}

			@Override
			public void onOderNo(String sfOnlineOrderId) {
				OrderNo = "yijie@" +sfOnlineOrderId;
				
				
			}

			@Override
			public void onSuccess(String sfOnlineOrderId) {
				if (AlbeZa.getInstance().getPayNotifier() != null) {
					AlbeZa.getInstance().getPayNotifier().onSuccess(OrderNo, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
				}
				
				
			}
					
				});
	}
	

	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		
	}
	
	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static class AdapterHolder {
		private static PayAdapter instance = new PayAdapter();
	}
}
