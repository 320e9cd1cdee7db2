/*
 * The screenshot is drawn by hand: the decor view is measured and laid out at 480 by 800 before it
 * is drawn into a bitmap of that size.
 */
package org.welnobex.yadeyar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The app's start, with Robolectric as its host (the README's start command; the default test run
 * leaves it out): the news server stand-in runs, G and ActivityMain start as Android starts them,
 * and once the news and their pictures are in, the texts the screen shows are printed and its
 * picture is saved as target/screen.png.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		ActivityMain main = launchMainWithNews();

		View screen = main.getWindow().getDecorView();
		print(screen);
		// EXACTLY specs and a layout at the same size fix the picture's size whatever window
		// Robolectric gave the activity, and they give every view a size before draw.
		screen.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so the file is written only when the run
		// starts at the project root, where the target folder already exists.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the screen: target/screen.png");
	}

	static void print(View view) {
		// A view is shown only if it and all its parents are visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) return;
		if (view instanceof TextView) System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
