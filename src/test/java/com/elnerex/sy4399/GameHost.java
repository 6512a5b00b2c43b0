package com.elnerex.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.elnerex.sy4399.uc.sgkp;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part in tests: what the device gives the game, its start, and what the native
 * stand-in prints.
 */
public class GameHost {
	/**
	 * Lines kept from the Tee, and the index of the first one awaitNative has not yet handed out.
	 * Both are static, so every caller draws from one queue and each line is returned at most
	 * once. Reads and writes hold the lock on printed.
	 */
	private static final List<String> printed = new ArrayList<String>();
	private static int consumed = 0;

	/** Connects the device to a network of that type (TYPE_WIFI or TYPE_MOBILE). */
	public static void connect(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		// A device's network has a type name ("WIFI", "MOBILE"); the shadow's has none.
		ReflectionHelpers.setField(connected, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		// The other network type is set as disconnected, so a query by type sees only the chosen
		// network as connected.
		int other = type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
		shadowOf(manager).setNetworkInfo(type, connected);
		shadowOf(manager).setNetworkInfo(other, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				other, 0, false, NetworkInfo.State.DISCONNECTED));
		shadowOf(manager).setActiveNetworkInfo(connected);
	}

	public static void disconnect() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Mounts a card with that many bytes free. */
	public static void mountCard(long freeBytes) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Stats use 4096-byte blocks, with one total block more than free. For example, 1 GiB
		// gives 262144 free and available blocks and 262145 in total. A remainder under 4096 bytes
		// is dropped, and the block count must fit in an int.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (freeBytes / 4096) + 1,
				(int) (freeBytes / 4096), (int) (freeBytes / 4096));
	}

	/** Takes the game's activity through create, start and resume. */
	public static sgkp startGame() {
		// Capture starts before the activity is built, so lines printed during onCreate are kept
		// too.
		capture();
		return Robolectric.buildActivity(sgkp.class).create().start().resume().get();
	}

	/** Runs the main looper's due tasks for about that long. */
	public static void idle(long millis) {
		// The do-while runs the looper at least once, so idle(0) still runs the tasks that are
		// due.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * The next line the native stand-in prints that starts with prefix, running the main looper
	 * meanwhile; lines before it are passed over. Null after timeoutMillis.
	 */
	public static String awaitNative(String prefix, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (printed) {
				// Lines without the prefix are consumed here too, so a later call never sees them.
				while (consumed < printed.size()) {
					String line = printed.get(consumed++);
					if (line.startsWith(prefix)) {
						return line;
					}
				}
			}
			sleep(20);
		}
		return null;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller; the waiting loops themselves go on.
			Thread.currentThread().interrupt();
		}
	}

	private static synchronized void capture() {
		// The Tee is installed only once, because a second wrapper would keep each line twice.
		if (System.out instanceof Tee) {
			return;
		}
		System.setOut(new Tee(System.out));
	}

	/** Passes everything on and keeps the lines that look like native callbacks. */
	private static class Tee extends PrintStream {

		Tee(PrintStream original) {
			// Autoflush is on, so passed-on output appears as it is printed.
			super(original, true);
		}

		/**
		 * Only println(String) is watched. Text written through print or println(Object) is passed
		 * on but not kept.
		 */
		@Override
		public void println(String text) {
			super.println(text);
			if (text != null && text.startsWith("native")) {
				synchronized (printed) {
					printed.add(text);
				}
			}
		}
	}
}
