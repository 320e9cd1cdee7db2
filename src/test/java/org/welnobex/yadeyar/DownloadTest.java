/*
 * Tests the download block on the reader and on the downloads screen. A download streams a file
 * from NewsServer into G.appDir with percent progress, records a dls row and turns the button to
 * play. Stopping resets the block and leaves a partial file with no row. The downloads screen
 * lists dls rows, drops the rows whose file is gone and opens files by type; the downloaded helper
 * sets up that finished state directly, without running a download.
 */
package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DownloadTest extends AppTest {

	/**
	 * Both are files that NewsServer serves from its data folder; the audio one belongs to the
	 * news list's item at index 1 and the video one to index 2.
	 */
	static final String SOUND = "http://media.example/static/sounds/talk.mp3", VIDEO = "http://media.example/static/videos/clip.mp4";

	/** Opens the reader of the news list's item at index and returns its download block. */
	static DownloadBlock openBlock(int index) throws InterruptedException {
		ActivityMain main = launchMainWithNews();
		main.contentList.getChildAt(index).findViewById(R.id.lnrNews).performClick();
		ActivityNewsRead read = launchNext(ActivityNewsRead.class);
		// The block is the first child of lnrDl; the reader of an item with no file has none, so
		// getChildAt(0) would give null there.
		return (DownloadBlock) ((LinearLayout) read.findViewById(R.id.lnrDl)).getChildAt(0);
	}

	static File served(String url) {
		// Maps a URL to NewsServer's copy by keeping the part from /static/ on; for SOUND that is
		// stubs/data/static/sounds/talk.mp3.
		return new File(NewsServer.DATA, url.substring(url.indexOf("/static/")));
	}

	@Test
	public void downloadSavesFileWithProgressThenPlayState() throws Exception {
		DownloadBlock block = openBlock(1);
		// with the server out of reach the block gets its download button back
		NewsServer.stop();
		block.actionButton.performClick();
		// G.cancelDownloads reads true while a download runs, as NewsTest's refused back shows, so
		// its return to false marks the end of the failed attempt.
		waitFor(() -> !G.cancelDownloads);
		assertEquals("دانلود", block.actionButton.getText().toString());
		assertEquals("...", block.remainView.getText().toString());

		NewsServer.start();
		block.actionButton.performClick();
		// The label changes at the click, before any byte arrives.
		assertEquals("توقف", block.actionButton.getText().toString());

		// Collects the distinct percent texts seen while polling; NewsServer's paced delivery
		// keeps the steps slow enough for several to be caught.
		Set<CharSequence> percents = new HashSet<CharSequence>();
		waitFor(() -> {
			if (block.remainView.getText().toString().endsWith("%")) percents.add(block.remainView.getText());
			return block.actionButton.getText().toString().equals("پخش");
		});
		// More than two different percentages proves that the text moves through steps, not only
		// from start to end.
		assertTrue(percents.size() > 2);
		assertEquals("آماده پخش", block.remainView.getText().toString());
		// The file is saved under the URL's last segment, as G.toFileName(url, true) gives, and
		// must have the served length.
		assertEquals(served(SOUND).length(), new File(G.appDir + "talk.mp3").length());
		Cursor row = G.database.rawQuery("SELECT id, type, title, size, url, date FROM dls", null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		// The row takes id 2, type 1 and the size text from the news item, and a date in seconds,
		// like G.currentTimeSeconds.
		assertEquals("2", row.getString(0));
		assertEquals("1", row.getString(1));
		assertEquals("سخنرانی هفتگی درباره اخلاق خانواده", row.getString(2));
		assertEquals("۳۲۰ کیلوبایت", row.getString(3));
		assertEquals(SOUND, row.getString(4));
		assertTrue(G.currentTimeSeconds() - row.getInt(5) < 10);
	}

	@Test
	public void stopResetsBlockAndDownloadNeverCompletes() throws Exception {
		// Stops once any progress shows, so part of the file has been written.
		DownloadBlock block = openBlock(2);
		block.actionButton.performClick();
		waitFor(() -> block.progressBar.getProgress() > 0);
		block.actionButton.performClick();
		assertEquals("دانلود", block.actionButton.getText().toString());
		// Stopping puts the bar back to zero at once.
		assertEquals(0, block.progressBar.getProgress());

		// longer than the whole file takes
		runFor(2000);
		assertFalse(block.actionButton.getText().toString().equals("پخش"));
		assertEquals(0, G.database.rawQuery("SELECT * FROM dls", null).getCount());
		// A stopped download leaves its partial file in place but never completes it or writes a
		// dls row.
		assertTrue(new File(G.appDir + "clip.mp4").length() < served(VIDEO).length());
		assertFalse(G.cancelDownloads);
	}

	/** Puts the file in the app dir and its dls row, as a finished download leaves them. */
	static void downloaded(String id, String type, String url, int date) throws Exception {
		// Calling getApplication starts the lazily loaded application, which sets up G.appDir and
		// G.database before they are used.
		RuntimeEnvironment.getApplication();
		// Copies NewsServer's file under the name a finished download gets; the title is "t" plus
		// the id, so the screen's order can be read back from the titles.
		Files.copy(served(url).toPath(), new File(G.appDir + G.toFileName(url, true)).toPath());
		G.database.execSQL("INSERT INTO dls (id, type, title, size, url, date) VALUES (?, ?, ?, ?, ?, ?)", new Object[] { id, type, "t" + id, "1", url, date });
	}

	static ActivityDownloads openDownloads() throws InterruptedException {
		return openFromMenu(R.id.lnrB1, ActivityDownloads.class);
	}

	@Test
	public void playOpensFileWithItsType() throws Exception {
		// Type 1 is audio and type 2 video, as the expected MIME types below show.
		downloaded("2", "1", SOUND, 100);
		downloaded("3", "2", VIDEO, 200);
		LinearLayout blocks = (LinearLayout) openDownloads().findViewById(R.id.lnrDls);

		String[][] expected = { { "talk.mp3", "audio/mpeg3" }, { "clip.mp4", "video/*" } };
		for (int i = 0; i < 2; i++) {
			((DownloadBlock) blocks.getChildAt(i)).actionButton.performClick();
			Intent intent = nextIntent();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(Uri.fromFile(new File(G.appDir + expected[i][0])), intent.getData());
			assertEquals(expected[i][1], intent.getType());
		}
	}

	@Test
	public void downloadsScreenListsRowsOldestFirstAndDropsMissingFiles() throws Exception {
		// Inserted newest first, so the shown order proves the sorting by date: dates 200, 100,
		// 300 come out as ids 2, 3, 7.
		downloaded("3", "2", VIDEO, 200);
		downloaded("2", "1", SOUND, 100);
		// A row whose file was never saved: it still gets a block, with a download button, but its
		// row is removed from dls.
		G.database.execSQL("INSERT INTO dls (id, type, title, size, url, date) VALUES ('7', '1', 't7', '1', 'http://media.example/static/sounds/gone.mp3', 300)");
		ActivityDownloads downloads = openDownloads();
		LinearLayout blocks = (LinearLayout) downloads.findViewById(R.id.lnrDls);

		assertEquals(3, blocks.getChildCount());
		// Type 1 gives ico_y2 and type 2 gives ico_y3, the same icons the news list uses for y 1
		// and 2.
		int[] icons = { R.drawable.ico_y2, R.drawable.ico_y3, R.drawable.ico_y2 };
		String[] buttons = { "پخش", "پخش", "دانلود" };
		for (int i = 0; i < 3; i++) {
			DownloadBlock block = (DownloadBlock) blocks.getChildAt(i);
			assertEquals("t" + new String[] { "2", "3", "7" }[i], block.titleView.getText().toString());
			assertEquals(icons[i], iconOf(block, R.id.imgType));
			assertEquals(buttons[i], block.actionButton.getText().toString());
		}
		// The row with the missing file was deleted while the screen was built: 3 rows in, 2 left.
		assertEquals(2, G.database.rawQuery("SELECT * FROM dls", null).getCount());
		assertFalse(downloads.findViewById(R.id.txtEmpty).isShown());

		downloads.findViewById(R.id.btnBack).performClick();
		assertTrue(downloads.isFinishing());
	}

	@Test
	public void downloadsScreenWithNoRowsShowsEmptyMessage() throws Exception {
		ActivityDownloads downloads = openDownloads();
		assertTrue(downloads.findViewById(R.id.txtEmpty).isShown());
		// With no rows the scroll view is hidden as well, not just left empty.
		assertFalse(downloads.findViewById(R.id.scrollView1).isShown());
	}
}
