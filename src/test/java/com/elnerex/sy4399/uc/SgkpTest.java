/*
 * Checks that creating and resuming the game's activity wires it into the helpers: OpenUDID is
 * initialised and DeviceHelper reports the same id, and UnionUCHelper and MobclickAgent hold this
 * very activity until a pause clears MobclickAgent's session context.
 */
package com.elnerex.sy4399.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elnerex.sy4399.DeviceHelper;
import com.elnerex.sy4399.OpenUDID_manager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SgkpTest {

	@Test
	public void onCreateJoinsTheHelpers() {
		ActivityController<sgkp> controller = Robolectric.buildActivity(sgkp.class).create().start().resume();
		sgkp activity = controller.get();

		assertTrue(OpenUDID_manager.isInitialized());
		assertEquals(OpenUDID_manager.getOpenUDID(), DeviceHelper.UDID());
		// assertSame compares identity, so another activity instance held by a helper fails here.
		assertSame(activity, UnionUCHelper.getActivity());
		assertSame(activity, MobclickAgent.getSessionContext());

		controller.pause();
		assertNull(MobclickAgent.getSessionContext());
	}
}
