/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working
 * replacement written from the calls ActivityMain and MainMenuListener make, not the library's code.
 * attachToActivity moves the window's content into this container, setMenu adds the menu view
 * over it, and showMenu/toggle show and hide the menu, leaving the behind offset of the content
 * visible beside it. The menu opens and closes at once: there is no slide, so no fade and no
 * touch gesture either; the fade degree and touch mode are only kept.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int behindOffset = 0;
	private float fadeDegree = 0;
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * Puts the window's whole content (SLIDING_WINDOW is the only style here) into this container
	 * and this container into the window.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The menu, on the left (LEFT is the only mode here), covers the content but for behindOffset
	 * pixels on the right.
	 */
	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
		// The offset is read only here, so setBehindOffset must be called before setMenu; a later
		// call leaves the menu's margin as it was, unlike the library, which applies a new behind
		// offset to the menu whenever it is set.
		params.rightMargin = behindOffset;
		menu.setVisibility(View.GONE);
		addView(menu, params);
	}

	public void showMenu() {
		if (menu != null) menu.setVisibility(View.VISIBLE);
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (menu != null) menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}
}
