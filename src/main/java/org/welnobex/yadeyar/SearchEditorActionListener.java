/*
 * Starts a search when the keyboard's search action is pressed; all other editor actions are
 * ignored.
 */
package org.welnobex.yadeyar;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActivitySearch activity;

    SearchEditorActionListener(ActivitySearch search) {
        activity = search;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
        }
        // Returning false reports the action as unhandled, so the system's default handling still
        // runs after the search.
        return false;
    }
}
