/*
 * Calls loadNews with true on the held ActivityMain when the refresh control is tapped.
 */
package org.welnobex.yadeyar;

import android.view.View;

class MainRefreshListener implements View.OnClickListener {
    final ActivityMain activity;

    MainRefreshListener(ActivityMain main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.loadNews(true);
    }
}
