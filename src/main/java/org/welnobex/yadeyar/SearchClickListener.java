/*
 * Runs the held ActivitySearch's search when its button is tapped, the same call the keyboard
 * action makes.
 */
package org.welnobex.yadeyar;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ActivitySearch activity;

    SearchClickListener(ActivitySearch search) {
        activity = search;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch();
    }
}
