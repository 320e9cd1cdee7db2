/*
 * Closes the contacts screen when its back control is tapped, by finishing the ActivityContacts
 * instance it was constructed with.
 */
package org.welnobex.yadeyar;

import android.view.View;

class ContactsBackListener implements View.OnClickListener {
    final ActivityContacts activity;

    ContactsBackListener(ActivityContacts contacts) {
        activity = contacts;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
