/*
 * Opens the main screen's sliding menu through the static ActivityMain.slidingMenu rather than
 * through the held activity.
 */
package org.welnobex.yadeyar;

import android.view.View;

class MainMenuListener implements View.OnClickListener {
    final ActivityMain activity;

    MainMenuListener(ActivityMain main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        ActivityMain.slidingMenu.showMenu();
    }
}
