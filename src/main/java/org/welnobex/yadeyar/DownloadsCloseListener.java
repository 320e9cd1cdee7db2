/*
 * Finishes the ActivityDownloads it was built with when its close control is tapped.
 */
package org.welnobex.yadeyar;

import android.view.View;

class DownloadsCloseListener implements View.OnClickListener {
    final ActivityDownloads activity;

    DownloadsCloseListener(ActivityDownloads downloads) {
        activity = downloads;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
