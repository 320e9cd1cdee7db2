/*
 * Finishes the ActivityContacts it was given when its close control is tapped, so the screen below
 * it in the back stack shows again.
 */
package org.welnobex.yadeyar;

import android.view.View;

class ContactsCloseListener implements View.OnClickListener {
    final ActivityContacts activity;

    ContactsCloseListener(ActivityContacts contacts) {
        activity = contacts;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
