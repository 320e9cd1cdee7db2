/*
 * Opens the search screen by starting ActivitySearch from G.currentActivity.
 */
package org.welnobex.yadeyar;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
    final ActivityMain activity;

    OpenSearchListener(ActivityMain main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        Intent newActivity = new Intent(G.currentActivity, ActivitySearch.class);
        G.currentActivity.startActivity(newActivity);
    }
}
