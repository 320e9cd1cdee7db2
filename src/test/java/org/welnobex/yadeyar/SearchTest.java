/*
 * Tests the search screen opened from the menu's third item. The keyboard's search action sends
 * the trimmed query to NewsServer behind a progress dialog, and one match lists one row that opens
 * the reader. A blank query sends nothing, no match shows a black message with no retry, and
 * failures show red text with a retry button.
 */
package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.inputmethod.EditorInfo;

import newsserver.NewsServer;

import org.junit.Test;

public class SearchTest extends AppTest {

	static ActivitySearch openSearch() throws InterruptedException {
		return openFromMenu(R.id.lnrB3, ActivitySearch.class);
	}

	/** Types the query and presses the keyboard's search key. */
	static void search(ActivitySearch search, String query) {
		search.searchInput.setText(query);
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchListsResultsOfTrimmedQueryThatOpenOnTap() throws Exception {
		ActivitySearch search = openSearch();
		// The spaces around the term must be trimmed, or no title or body would contain the padded
		// string and NewsServer would answer no_result.
		search(search, "  همایش  ");
		assertTrue(G.progressDialog.isShowing());
		// One item in news.json holds this term.
		waitFor(() -> search.resultList.getChildCount() == 1);

		assertFalse(G.progressDialog.isShowing());
		assertTrue(NewsServer.requests.contains("/api.php?v=1.0&action=search"));
		search.resultList.getChildAt(0).findViewById(R.id.lnrNews).performClick();
		ActivityNewsRead read = launchNext(ActivityNewsRead.class);
		assertEquals("گزارش تصویری همایش سالانه", text(read.getWindow().getDecorView(), R.id.txtTitle));

		search.findViewById(R.id.btnBack).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void blankQueryDoesNothingAndNoResultShowsBlackMessage() throws Exception {
		ActivitySearch search = openSearch();
		// Opening the search went through the main screen, so its news request is cleared and only
		// the search's own request can show.
		NewsServer.requests.clear();
		search(search, "   ");
		runFor(300);
		// A blank query sends no request and shows no message.
		assertEquals(0, NewsServer.requests.size());
		assertFalse(search.messageLayout.isShown());

		search(search, "فوتبال");
		waitFor(() -> search.messageLayout.isShown());
		assertEquals("جستجوی شما هیچ نتیجه ای در بر نداشت!", search.messageText.getText().toString());
		assertEquals(Color.BLACK, search.messageText.getCurrentTextColor());
		// An empty result offers no retry; only failures do.
		assertFalse(search.retryButton.isShown());
		assertEquals(0, search.resultList.getChildCount());
	}

	@Test
	public void failedSearchShowsRedErrorWhoseRetrySearchesAgain() throws Exception {
		ActivitySearch search = openSearch();
		NewsServer.stop();
		search(search, "همایش");
		waitFor(() -> search.messageLayout.isShown());
		assertEquals("مشکلی در دریافت اطلاعات به وجود آمد", search.messageText.getText().toString());
		assertEquals(Color.RED, search.messageText.getCurrentTextColor());

		NewsServer.start();
		search.retryButton.performClick();
		waitFor(() -> search.resultList.getChildCount() == 1);
		assertFalse(search.messageLayout.isShown());

		// an answer that is neither no_result nor news
		new SearchResultHandler(search).onSuccess("action=search", "<html>");
		assertEquals("مشکل در اجرای عملیات", search.messageText.getText().toString());
		assertEquals(Color.RED, search.messageText.getCurrentTextColor());
		// An answer that is neither JSON nor no_result is treated as a failure and offers retry,
		// unlike an empty result.
		assertTrue(search.retryButton.isShown());
	}
}
