/*
 * Click handler that builds an ACTION_VIEW intent for the site's address and starts it through
 * G.currentActivity, so a browser opens; MenuTest checks the address.
 */
package org.welnobex.yadeyar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CopyrightListener implements View.OnClickListener {
    final ActivityMain activity;

    CopyrightListener(ActivityMain main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example"));
        G.currentActivity.startActivity(browser);
    }
}
