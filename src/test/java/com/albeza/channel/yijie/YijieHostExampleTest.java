/*
 * One end-to-end host session: notifiers are set before init, sign-ins come from two accounts,
 * then sign-out, a successful payment and a cancelled exit. Because the notifiers precede init,
 * "init" is the first entry. alice and bob get UIDs 1001 and 1002, and bob's sign-in is reported
 * as a switch.
 */
package com.albeza.channel.yijie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.albeza.entity.GameRoleInfo;
import com.albeza.statistics.Statistics;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The host's part with the yijie adapters: init, sign-in, switch, sign-out, payment and exit. */
@RunWith(RobolectricTestRunner.class)
public class YijieHostExampleTest {

	@Test
	public void hostSignsInSwitchesPaysAndStays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> seen = YijieHost.setNotifiers();
		SdkAdapter.getInstance().init(activity);
		SFOnlineHelper.login(activity, "alice");
		SFOnlineHelper.login(activity, "bob");
		SFOnlineHelper.logout(activity);
		SFOnlineHelper.setPayResult(true);
		// With the pay result true, the success entry carries SDK order yijie@1, cp order cp-1 and
		// the extras role=1.
		PayAdapter.getInstance().pay(activity, YijieHost.order("gem", 6.0, 1), new GameRoleInfo());
		SdkAdapter.getInstance().exit(activity);
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button dismisses the exit dialog, so no exit entry is added.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("init", "login 1001", "switch 1002", "logout", "paid yijie@1 cp-1 role=1"), seen);
		// The statistics records are compared only from their second entry on; the first is not
		// checked. The sign-out is counted against 1002, the account signed in last.
		List<String> records = Statistics.getInstance().getRecords();
		assertEquals(Arrays.asList("login 1001", "login 1002", "logout 1002"), records.subList(1, records.size()));
	}
}
