/*
 * Keeps the reading screen open while G.cancelDownloads marks a download as running and shows a
 * short toast instead; otherwise the activity is finished.
 */
package org.welnobex.yadeyar;

import android.view.View;
import android.widget.Toast;

class NewsReadCloseListener implements View.OnClickListener {
    final ActivityNewsRead activity;

    NewsReadCloseListener(ActivityNewsRead read) {
        activity = read;
    }

    @Override
    public void onClick(View v) {
        if (G.cancelDownloads) {
            Toast.makeText(G.currentActivity, "درحال دانلود است...", Toast.LENGTH_SHORT).show();
        } else {
            activity.finish();
        }
    }
}
