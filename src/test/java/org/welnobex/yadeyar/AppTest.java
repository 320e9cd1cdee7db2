/*
 * Base class of the app's Robolectric tests: each test begins with freshProcess, which clears the
 * statics a new process would not have and wipes G.appDir, and ends with picturesIn, which runs
 * the looper until every pending picture is drawn. Between them, helpers launch screens, follow
 * the intents the app starts, and poll with waitFor. waitFor alternates main-looper idling with
 * short sleeps because the app's network work runs on its own threads in real time, while the main
 * looper only moves when a test idles it.
 */
package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Runs the app in Robolectric as a user does, against the news server stand-in in stubs/. The
 * application starts when a test first launches a screen, after freshProcess.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class AppTest {

	/**
	 * Robolectric keeps static fields from one test to the next: this sets back what a fresh
	 * process on a fresh device has, and starts the server stand-in.
	 */
	@Before
	public void freshProcess() throws IOException {
		// start returns at once when the server already runs, so a test that stopped it gets it
		// back here, and one that did not keeps the same instance.
		NewsServer.start();
		NewsServer.requests.clear();
		NewsServer.messages.clear();
		// StartTest sets this same value before calling onCreate again to act as a new start;
		// after the start, the path lies under the app's data directory.
		G.databasePath = "site.example";
		// Static flag that the download tests wait on to turn false; reset so every test starts
		// with it false.
		G.cancelDownloads = false;
		ActivityMain.newsItems.clear();
		ActivitySearch.resultItems.clear();
		DownloadQueue.pending.clear();
		NewsAdapter.pendingPictures.clear();
		// Deletes G.appDir with everything in it, so checks on file lengths and on the downloads
		// screen start from an empty folder.
		delete(new File(G.appDir));
	}

	/**
	 * Depth-first, children before their folder, because File.delete removes only empty folders; a
	 * missing path gives null from listFiles and a false delete, so nothing throws.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	/** Lets the pictures the screens asked for arrive, so that no request of a test reaches the next. */
	@After
	public void picturesIn() throws InterruptedException {
		// waitFor throws AssertionError after 10 seconds, so a picture that never arrives fails
		// the test here in teardown.
		waitFor(AppTest::picturesShown);
	}

	/**
	 * An empty pendingPictures map gives true, so a screen with no pictures passes at once.
	 */
	static boolean picturesShown() {
		for (Object view : NewsAdapter.pendingPictures.keySet()) {
			if (!(((ImageView) view).getDrawable() instanceof BitmapDrawable)) return false;
		}
		return true;
	}

	static ActivityMain launchMain() {
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	/** Launches the main screen and runs it until the news and their pictures are in. */
	static ActivityMain launchMainWithNews() throws InterruptedException {
		ActivityMain main = launchMain();
		// Both parts are needed, because rows can appear before their pictures arrive.
		waitFor(() -> main.contentList.getChildCount() > 0 && picturesShown());
		return main;
	}

	static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Launches the screen the app last asked for, as Android would. */
	static <T extends Activity> T launchNext(Class<T> type) {
		Intent intent = nextIntent();
		// getNextStartedActivity takes the intent off Robolectric's list, so each started intent
		// is launched once and a wrong target fails here instead of opening the wrong screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen of the sliding menu's item from a settled main screen. */
	static <T extends Activity> T openFromMenu(int item, Class<T> type) throws InterruptedException {
		ActivityMain main = launchMainWithNews();
		// The menu has to open first; its items are not shown before that, as MenuTest checks.
		main.findViewById(R.id.btnShowMenu).performClick();
		main.findViewById(item).performClick();
		return launchNext(type);
	}

	/** Runs the main looper while the app's own threads work, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time, because the app's worker threads run in real time while
		// Robolectric's main looper advances only on idle().
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs what is queued on the main thread, where the results of the app's threads
			// appear, before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("the screen did not get there in 10 seconds");
			// The short sleep lets other threads make progress without a busy loop.
			Thread.sleep(20);
		}
	}

	/** Lets the app run for a while, for what must not happen. */
	static void runFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Keeps idling the looper for the whole window, so anything due in it does happen; a
		// millis over 10000 fails with waitFor's AssertionError.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	static int iconOf(View parent, int id) {
		// Gives the resource id the ImageView's drawable was created from, through Robolectric's
		// shadow, so icons set from resources can be compared by id.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
