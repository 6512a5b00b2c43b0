/*
 * The first log write of a process deletes log files past their keep time, both on the card and in
 * the internal directory, and reads the stat filter list from the resource pool named by the
 * rexProj preference. The test plants old and recent files and the filter file, then makes one
 * warn write and checks both effects.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnerex.sy4399.GameHost;

import cn.uc.gamesdk.core.GameContext;
import cn.uc.gamesdk.info.GameParamInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purge of expired logs and the loading of the stat filter list, which run at the first write of a process: its own class. */
@RunWith(RobolectricTestRunner.class)
public class LogFileWriterTest {

	/**
	 * Creates the folder if needed, then an empty file in it; the assertion fails if the file
	 * already exists, so each planted name must be new.
	 */
	private static File plant(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		assertTrue(file.createNewFile());
		return file;
	}

	@Test
	public void expiredLogsAreDeletedOnTheFirstWrite() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GameContext.context = context;
		GameContext.gameInfo = new GameParamInfo();
		GameContext.gameInfo.setGameId(119474);
		GameHost.mountCard(1L << 30);
		// The yyyyMMddkk pattern uses kk, an hour from 01 to 24. A card file stamped one day ago
		// must survive the purge, while the files stamped in 2000 are far past any keep time.
		String yesterday = new SimpleDateFormat("yyyyMMddkk").format(new Date(System.currentTimeMillis() - 86400000L));
		File expired = plant(SdkLogTest.cardLogs("debug"), "debug_2000010112.sdk.log");
		File recent = plant(SdkLogTest.cardLogs("debug"), "debug_" + yesterday + ".sdk.log");
		// The internal error log name carries a twelve-digit stamp down to minutes, unlike the
		// ten-digit hourly names on the card.
		File expiredInside = plant(new File(context.getFilesDir(), "errlog"), "error_200001011200.sdk.log");
		// A downloaded resource pool with its stat filter list.
		context.getSharedPreferences("ucgamesdk", Context.MODE_PRIVATE).edit().putString("rexProj", "p1").commit();
		// The filter path is built from the "p1" value stored under rexProj, below
		// ucgamesdk/rex/<project>/conf in the files dir.
		File filter = new File(context.getFilesDir(), "ucgamesdk/rex/p1/conf/statcost_filter.ini");
		filter.getParentFile().mkdirs();
		Files.write(filter.toPath(), "login\npay\n".getBytes(StandardCharsets.UTF_8));

		// This single write triggers the purge and the filter load, so no other log write may come
		// earlier in the same process.
		SdkLog.logWarn("m", "a", "first write");

		// Expected: the expired card file is gone, yesterday's file is kept, and the expired
		// internal file is gone.
		assertEquals("[false, true, false]", Arrays.toString(new boolean[] { expired.exists(), recent.exists(), expiredInside.exists() }));
		// Each line of the ini file becomes one entry, in file order; the trailing newline adds no
		// empty entry.
		assertEquals(Arrays.asList("login", "pay"), GameContext.statFilterList);
	}
}
