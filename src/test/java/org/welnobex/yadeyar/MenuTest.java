package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;

public class MenuTest extends AppTest {

	@Test
	public void menuOpensItsItemsAndBackClosesItThenLeaves() {
		ActivityMain main = launchMain();
		assertFalse(main.findViewById(R.id.lnrB1).isShown());
		main.findViewById(R.id.btnShowMenu).performClick();
		assertTrue(ActivityMain.slidingMenu.isMenuShowing());
		assertTrue(main.findViewById(R.id.lnrB1).isShown());

		int[] items = { R.id.lnrB1, R.id.lnrB2, R.id.lnrB3 };
		Class<?>[] screens = { ActivityDownloads.class, ActivityContacts.class, ActivitySearch.class };
		for (int i = 0; i < 3; i++) {
			main.findViewById(items[i]).performClick();
			// Each click only queues an intent, and none is launched, so the main screen and its
			// open menu stay for the next item.
			assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
		}
		Button copyright = (Button) main.findViewById(R.id.btnCopyRight);
		assertEquals("site.example\ncopyright 2015", copyright.getText().toString());
		copyright.performClick();
		Intent browser = nextIntent();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://site.example", browser.getDataString());

		// Back while the menu shows is taken by the menu, as the checks that follow prove.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(ActivityMain.slidingMenu.isMenuShowing());
		assertFalse(main.findViewById(R.id.lnrB1).isShown());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
