/*
 * Covers the main news list end to end: items from NewsServer with type icons and new markers, the
 * answer kept in settings as last_news, the thirty-minute rule for using that cache, retry after a
 * failed load, picture caching in G.tempDir, and the reader screen. It also covers the helpers
 * parseNewsItem and toFileName. CACHED is a one-item answer in the server's short-key format, so
 * cached rows can be told from the four that the server gives.
 */
package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import newsserver.NewsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {

	/**
	 * One item with p 0, so it has no picture, and y 0, so it has no file.
	 */
	static final String CACHED = "{\"result\":[{\"i\":\"9\",\"p\":\"0\",\"t\":\"خبر ذخیره شده\",\"d\":\"۱ آذر\",\"y\":\"0\",\"b\":\"متن\"}]}";

	@Test
	public void newsListShowsServerItemsAndKeepsResponse() throws Exception {
		ActivityMain main = launchMainWithNews();

		// Reads the same news.json that NewsServer answers with, so the expected values follow the
		// data file.
		JSONArray news = new JSONArray(new String(Files.readAllBytes(new File(NewsServer.DATA, "news.json").toPath()), "UTF-8"));
		int[] icons = { R.drawable.ico_y1, R.drawable.ico_y2, R.drawable.ico_y3 };
		// Checks the four items the list shows, the count the other tests wait for.
		for (int i = 0; i < 4; i++) {
			JSONObject item = news.getJSONObject(i);
			View row = main.contentList.getChildAt(i);
			assertEquals(item.getString("t"), text(row, R.id.txtTitle));
			assertEquals(item.getString("d"), text(row, R.id.txtDate));
			// y indexes the icons: 0 gives ico_y1, 1 gives ico_y2 and 2 gives ico_y3.
			assertEquals(icons[item.getInt("y")], iconOf(row, R.id.imgType));
			// The new marker shows only for items that have an n key.
			assertEquals(item.has("n"), row.findViewById(R.id.imgNew).isShown());
		}
		assertFalse(main.loadingText.isShown());
		Cursor cursor = G.database.rawQuery("SELECT value, date FROM settings WHERE tag='last_news'", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// The stored value is the whole answer; its result array must equal news.json's once both
		// are serialised again.
		assertEquals(news.toString(), new JSONObject(cursor.getString(0)).getJSONArray("result").toString());
		// The date is in seconds; under 10 seconds old means the row was written during this test.
		assertTrue(G.currentTimeSeconds() - cursor.getInt(1) < 10);
	}

	static void cacheNews(int ageSeconds) {
		// Starts the application, so G.database exists before the insert.
		RuntimeEnvironment.getApplication();
		// The date is set back by ageSeconds: with 29*60 the row is 1740 seconds old, under the
		// 1800-second limit; with 31*60 it is 1860, over it.
		G.database.execSQL("INSERT INTO settings (tag, value, date) VALUES ('last_news', ?, ?)", new Object[] { CACHED, G.currentTimeSeconds() - ageSeconds });
	}

	@Test
	public void cacheUnderThirtyMinutesShowsWithNoRequest() throws Exception {
		cacheNews(29 * 60);
		ActivityMain main = launchMain();
		// Gives any request time to be made, so the empty requests list proves that none was.
		runFor(500);

		assertEquals(1, main.contentList.getChildCount());
		assertEquals("خبر ذخیره شده", text(main.contentList.getChildAt(0), R.id.txtTitle));
		assertEquals(Collections.emptyList(), NewsServer.requests);
	}

	@Test
	public void cacheOverThirtyMinutesShowsThenRefreshes() throws Exception {
		cacheNews(31 * 60);
		// Calls only create, without resume, to see what is loaded before any network answer.
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).create();

		// After create alone the stale cache is already in newsItems, so old news shows while the
		// refresh runs.
		assertEquals(1, ActivityMain.newsItems.size());
		assertEquals("خبر ذخیره شده", ((NewsItem) ActivityMain.newsItems.get(0)).title);
		ActivityMain main = controller.start().resume().visible().get();
		// Four rows replace the one cached item once the refresh answer arrives.
		waitFor(() -> main.contentList.getChildCount() == 4);
		Cursor cursor = G.database.rawQuery("SELECT date FROM settings WHERE tag='last_news'", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// The refresh rewrote the single last_news row with a new date instead of adding a second
		// row.
		assertTrue(G.currentTimeSeconds() - cursor.getInt(0) < 10);
	}

	@Test
	public void loadErrorShowsRetryWhichLoadsNews() throws Exception {
		NewsServer.stop();
		ActivityMain main = launchMain();
		// While the error shows, both the list and the loading text are hidden.
		waitFor(() -> main.errorLayout.isShown());
		assertFalse(main.contentList.isShown());
		assertFalse(main.loadingText.isShown());

		NewsServer.start();
		// Retry runs the same load as the start and hides the error.
		main.retryButton.performClick();
		waitFor(() -> main.contentList.getChildCount() == 4);
		assertFalse(main.errorLayout.isShown());
	}

	@Test
	public void thumbnailsAreFetchedOnceIntoTmpAndShown() throws Exception {
		ActivityMain main = launchMainWithNews();
		ImageView picture = (ImageView) main.contentList.getChildAt(0).findViewById(R.id.imgPic);
		// Checks pixel (5,5) against #2E7D32 with 0x040404 as the tolerance on the packed int,
		// since this assertEquals compares the two as doubles.
		assertEquals(Color.parseColor("#2E7D32"), ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5), 0x040404);
		// The cache name is the flattened URL that toFileName(url, false) gives, here
		// http___media_example_static_images_1_jpg.
		File firstPicture = new File(G.tempDir + G.toFileName("http://media.example/static/images/1.jpg", false));
		assertTrue(firstPicture.exists());
		// Item 2 has no picture and keeps the nop drawable.
		assertEquals(R.drawable.nop, iconOf(main.contentList.getChildAt(2), R.id.imgPic));
		// A single request for 1.jpg proves it was not fetched twice for one screen.
		assertEquals(1, Collections.frequency(NewsServer.requests, "/static/images/1.jpg"));

		// the next start shows the cached news and reads both pictures from tmp/
		ActivityMain.newsItems.clear();
		// With newsItems empty and the last_news cache under thirty minutes old, the next launch
		// reads the news from settings.
		DownloadQueue.pending.clear();
		NewsServer.requests.clear();
		ActivityMain again = launchMainWithNews();
		assertTrue(((ImageView) again.contentList.getChildAt(1).findViewById(R.id.imgPic)).getDrawable() instanceof BitmapDrawable);
		// The empty requests list proves that both the news and the pictures came from local
		// storage.
		assertEquals(Collections.emptyList(), NewsServer.requests);

		// a row rebound to an item with no picture while its old picture is on the way keeps nop
		firstPicture.delete();
		// With the file gone and the queue empty, binding row 0 starts a fetch of 1.jpg, which can
		// still be on the way when the row is rebound to item 2.
		DownloadQueue.pending.clear();
		// getView with a null view builds a new row; passing that row back as the convert view
		// reuses it for item 2, as ListView recycling does.
		View row = again.contentList.getAdapter().getView(0, null, again.contentList);
		again.contentList.getAdapter().getView(2, row, again.contentList);
		waitFor(AppTest::picturesShown);
		// Gives the late picture time to arrive; it must not overwrite nop.
		runFor(500);
		assertEquals(R.drawable.nop, iconOf(row, R.id.imgPic));
	}

	@Test
	public void tappedItemOpensReader() throws Exception {
		ActivityMain main = launchMainWithNews();
		main.contentList.getChildAt(0).findViewById(R.id.lnrNews).performClick();
		ActivityNewsRead read = launchNext(ActivityNewsRead.class);

		// Title and date of item 0 from news.json.
		assertEquals("آغاز ثبت نام دوره جدید کلاس‌های قرآن", text(read.getWindow().getDecorView(), R.id.txtTitle));
		assertEquals("۲۴ آذر ۱۳۹۴", text(read.getWindow().getDecorView(), R.id.txtDate));
		TextView body = (TextView) read.findViewById(R.id.txtBody);
		assertTrue(body.getText().toString().startsWith("ثبت نام دوره زمستانی"));
		// The body's link becomes a URLSpan, and LinkMovementMethod makes it tappable.
		URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
		assertEquals("http://site.example/register", links[0].getURL());
		assertTrue(body.getMovementMethod() instanceof LinkMovementMethod);
		assertTrue(read.findViewById(R.id.imgTopPic).isShown());
		// Item 0 carries no file, so the reader has no download block.
		assertEquals(0, ((LinearLayout) read.findViewById(R.id.lnrDl)).getChildCount());
		read.findViewById(R.id.btnBack).performClick();
		assertTrue(read.isFinishing());

		// an audio item with its picture not in tmp/: no picture, a download block
		new File(G.tempDir + G.toFileName("http://media.example/static/images/2.jpg", false)).delete();
		main.contentList.getChildAt(1).findViewById(R.id.lnrNews).performClick();
		ActivityNewsRead audio = launchNext(ActivityNewsRead.class);
		// With the cached picture file deleted, the reader hides the top picture.
		assertFalse(audio.findViewById(R.id.imgTopPic).isShown());
		DownloadBlock block = (DownloadBlock) ((LinearLayout) audio.findViewById(R.id.lnrDl)).getChildAt(0);
		// The size text is the item's fs value as sent.
		assertEquals("۳۲۰ کیلوبایت", block.sizeView.getText().toString());

		// back is refused while the download runs
		block.actionButton.performClick();
		audio.findViewById(R.id.btnBack).performClick();
		// While a download runs, back is refused and a toast explains why.
		assertFalse(audio.isFinishing());
		assertEquals("درحال دانلود است...", ShadowToast.getTextOfLatestToast());
		// With NewsServer up the download completes, cancelDownloads turns false, and back then
		// closes the screen.
		waitFor(() -> !G.cancelDownloads);
		audio.findViewById(R.id.btnBack).performClick();
		assertTrue(audio.isFinishing());
	}

	@Test
	public void parseNewsItemReadsShortKeys() throws Exception {
		// An n key gives isNew true; p 0 gives no imageUrl; y 2 with fl clip builds the
		// videos/.mp4 URL; with no fs the fileSize text shown here is used.
		NewsItem video = G.parseNewsItem(new JSONObject("{\"i\":\"3\",\"n\":\"1\",\"p\":\"0\",\"t\":\"t\",\"d\":\"d\",\"y\":\"2\",\"b\":\"b\",\"fl\":\"clip\"}"));
		assertTrue(video.isNew);
		assertNull(video.imageUrl);
		assertEquals("http://media.example/static/videos/clip.mp4", video.fileUrl);
		assertEquals("نامشخص", video.fileSize);

		// p 42 becomes images/42.jpg; y 1 with fl talk becomes sounds/talk.mp3; fs is copied as it
		// is.
		NewsItem audio = G.parseNewsItem(new JSONObject("{\"i\":\"2\",\"p\":\"42\",\"t\":\"t\",\"d\":\"d\",\"y\":\"1\",\"b\":\"b\",\"fl\":\"talk\",\"fs\":\"3\"}"));
		assertFalse(audio.isNew);
		assertEquals("http://media.example/static/images/42.jpg", audio.imageUrl);
		assertEquals("http://media.example/static/sounds/talk.mp3", audio.fileUrl);
		assertEquals("3", audio.fileSize);

		// y 0 ignores fl: a text item has no file URL.
		NewsItem text = G.parseNewsItem(new JSONObject("{\"i\":\"1\",\"p\":\"0\",\"t\":\"t\",\"d\":\"d\",\"y\":\"0\",\"b\":\"b\",\"fl\":\"x\"}"));
		assertNull(text.fileUrl);

		// parsing stops at the first missing key
		NewsItem partial = G.parseNewsItem(new JSONObject("{\"i\":\"5\",\"p\":\"0\",\"d\":\"d\"}"));
		// Fields read before the missing t are set; those after it, such as date, stay null even
		// though d is present.
		assertEquals("5", partial.id);
		assertNull(partial.date);
	}

	@Test
	public void toFileNameGivesLastSegmentOrFlatName() {
		// With true, only the part after the last slash; with false, the whole URL with each :, /
		// and . turned into _.
		assertEquals("talk.mp3", G.toFileName("http://media.example/static/sounds/talk.mp3", true));
		assertEquals("http___media_example_static_images_1_jpg", G.toFileName("http://media.example/static/images/1.jpg", false));
	}
}
