/*
 * Closes the search screen by finishing the ActivitySearch it was constructed with.
 */
package org.welnobex.yadeyar;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
    final ActivitySearch activity;

    SearchCloseListener(ActivitySearch search) {
        activity = search;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
