package org.welnobex.yadeyar;

import android.content.Intent;
import android.view.View;

class OpenContactsListener implements View.OnClickListener {
    final ActivityMain activity;

    OpenContactsListener(ActivityMain main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        Intent newActivity = new Intent(AppGlobals.currentActivity, ActivityContacts.class);
        AppGlobals.currentActivity.startActivity(newActivity);
    }
}
