/*
 * Robolectric tests of SdkLog's record format, destination folders, level filter and stat pairing.
 * Each record is a set of backquote-separated fields ending in CRLF. The game id 119474 appears
 * both in the card path and as a field in error and stat records. GameHost.mountCard supplies a
 * writable card with the given free space; without that call, records go to folders under the
 * internal files dir. The cardLogs and records helpers are shared with LogFileWriterTest.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.elnerex.sy4399.GameHost;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.core.GameContext;
import cn.uc.gamesdk.info.GameParamInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkLogTest {
	private Context context;

	/**
	 * GameContext fields are static, so every test sets the context, game info and id again. The
	 * level is raised back to DEBUG because one test lowers it to ERROR.
	 */
	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		GameContext.context = context;
		GameContext.gameInfo = new GameParamInfo();
		GameContext.gameInfo.setGameId(119474);
		GameContext.gameId = 119474;
		SdkLog.setLevel(UCLogLevel.DEBUG);
	}

	/**
	 * The card folder for one log type; for example, "debug" gives ucgamesdk/119474/logs/debuglog
	 * under external storage.
	 */
	static File cardLogs(String type) {
		return new File(Environment.getExternalStorageDirectory(), "ucgamesdk/119474/logs/" + type + "log");
	}

	/** All records in the files of that folder. */
	static String records(File dir) throws Exception {
		StringBuilder text = new StringBuilder();
		File[] files = dir.listFiles();
		// A missing folder lists as null and yields "", which lets the level test assert that no
		// file was written at all.
		for (int i = 0; files != null && i < files.length; i++) {
			text.append(new String(Files.readAllBytes(files[i].toPath()), "UTF-8"));
		}
		return text.toString();
	}

	@Test
	public void aRecordLandsInItsDatedFileOnTheCard() throws Exception {
		GameHost.mountCard(1L << 30);
		// The hour is read before and after the write because the write may cross an hour
		// boundary; a file name with either stamp is accepted.
		String before = new SimpleDateFormat("yyyyMMddkk").format(new Date());
		SdkLog.logDebug("Pay", "order", "id=7");
		String after = new SimpleDateFormat("yyyyMMddkk").format(new Date());

		File[] files = cardLogs("debug").listFiles();
		assertEquals(1, files.length);
		String name = files[0].getName();
		assertTrue(name, name.equals("debug_" + before + ".sdk.log") || name.equals("debug_" + after + ".sdk.log"));
		String record = records(cardLogs("debug"));
		// The first write of a process loads the stat filter list, which logs a record before this one.
		assertTrue(record, record.matches("(?s)(.*\r\n)?\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}`Pay`order`id=7\r\n"));
	}

	@Test
	public void withoutAWritableCardErrorUpdateAndStatGoInside() throws Exception {
		// No card is mounted in this test, so error, update and stat records go to errlog,
		// updatelog and statlog under the files dir.
		SdkLog.logError("pay", "api-1", "", "failed", null, 5, "");
		SdkLog.logUpdate("update", "check", "no new version");
		SdkLog.logStatInstant("notifyZone", "1", "zone-1");

		// Error record fields in order: module, api, game id 119474, then the code 5.
		assertTrue(records(new File(context.getFilesDir(), "errlog")).contains("pay`api-1`119474`5`"));
		assertTrue(records(new File(context.getFilesDir(), "updatelog")).contains("`update`check`no new version\r\n"));
		// An instant stat writes two zero fields before the game id and the extra value.
		assertTrue(records(new File(context.getFilesDir(), "statlog")).contains("`notifyZone`1`0`0`119474`zone-1\r\n"));
	}

	@Test
	public void theLevelDropsLessSevereRecords() throws Exception {
		GameHost.mountCard(1L << 30);
		// At ERROR, debug and warn records are dropped and only the error record reaches the
		// card's errlog.
		SdkLog.setLevel(UCLogLevel.ERROR);
		SdkLog.logDebug("m", "debug", "dropped");
		SdkLog.logWarn("m", "warn", "dropped");
		SdkLog.logError("m", "error", "", "kept", null, 1, "");

		// Concatenating both folders checks debug and warn in one assertion; each yields ""
		// whether it is missing or empty.
		assertEquals("", records(cardLogs("debug")) + records(cardLogs("warn")));
		assertTrue(records(cardLogs("err")).contains("m`error`119474`1`"));
	}

	@Test
	public void aStatPairWritesOneTimedRecord() throws Exception {
		GameHost.mountCard(1L << 30);
		long start = System.currentTimeMillis();
		// "enter" writes nothing by itself; only the first "close" that follows it writes a
		// record, with duration 1234. The second "close", with no new "enter", writes nothing, so
		// only one line exists.
		SdkLog.logStat("page.pay", "enter", "", 0);
		long entered = System.currentTimeMillis();
		SdkLog.logStat("page.pay", "close", "shop", 1234);
		SdkLog.logStat("page.pay", "close", "shop", 5678);

		String[] lines = records(cardLogs("stat")).split("\r\n");
		assertEquals(1, lines.length);
		// Fields: time, key, action, start millis, duration, game id, extra; index 3 is the start
		// time.
		String[] fields = lines[0].split("`");
		assertEquals("page.pay close 1234 119474 shop", fields[1] + " " + fields[2] + " " + fields[4] + " " + fields[5] + " " + fields[6]);
		// The start field is the time "enter" was logged, so it must lie between the clocks read
		// just before and just after that call.
		long startField = Long.parseLong(fields[3]);
		assertTrue(startField >= start && startField <= entered);
	}
}
