/*
 * Receives the news request result for ActivityMain. A failure always hides the loading text, and
 * swaps the list for the error layout only when error display was requested. A success that parses
 * is also saved as the last_news row of settings, with a timestamp.
 */
package org.welnobex.yadeyar;

import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class NewsResponseHandler implements ResponseCallback {
    final ActivityMain activity;
    private final Boolean showErrorMessage;

    NewsResponseHandler(ActivityMain main, Boolean showErrors) {
        activity = main;
        showErrorMessage = showErrors;
    }

    @Override
    public void onError(String query, Integer httpStatus) {
        // With showErrorMessage false, a failure leaves the current list on screen.
        if (showErrorMessage) {
            activity.errorLayout.setVisibility(LinearLayout.VISIBLE);
            activity.contentList.setVisibility(ListView.GONE);
        }
        activity.loadingText.setVisibility(TextView.GONE);
    }

    @Override
    public void onSuccess(String query, String response) {
        activity.loadingText.setVisibility(TextView.GONE);
        // Only a response that parses is stored, so a malformed body never replaces the saved
        // copy.
        if (activity.parseNewsResponse(response)) {
            Cursor lastNews = G.database.rawQuery("SELECT * FROM settings WHERE tag=\'last_news\'", null);
            // The row is updated when it exists and inserted otherwise, so this code never adds a
            // second last_news row.
            if (lastNews.getCount() > 0) {
                G.database.execSQL("UPDATE settings SET \'value\'=?, \'date\'=? WHERE tag=\'last_news\'", new Object[] { response, G.currentTimeSeconds() });
            } else {
                G.database.execSQL("INSERT INTO settings (\'tag\', \'value\', \'date\') VALUES (\'last_news\', ?, ?)", new Object[] { response, G.currentTimeSeconds() });
            }
            activity.parseNewsResponse(response);
            lastNews.close();
        }
        G.logDebug("news gerefte shod!");
    }
}
