/*
 * Starts ActivityDownloads from G.currentActivity when tapped; the held ActivityMain takes no part
 * in the launch.
 */
package org.welnobex.yadeyar;

import android.content.Intent;
import android.view.View;

class OpenDownloadsListener implements View.OnClickListener {
    final ActivityMain activity;

    OpenDownloadsListener(ActivityMain main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        Intent newActivity = new Intent(G.currentActivity, ActivityDownloads.class);
        G.currentActivity.startActivity(newActivity);
    }
}
