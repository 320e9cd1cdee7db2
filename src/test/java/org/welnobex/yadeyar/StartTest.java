/*
 * Checks what the application's start sets up: the folders, the database with its version row and
 * an empty dls table, and the Persian font on the logo. It also checks that a database from
 * another version is dropped and rebuilt on the next start.
 */
package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	@Test
	public void startMakesFoldersDatabaseAndMainScreen() {
		ActivityMain main = launchMain();

		assertTrue(new File(G.appDir).isDirectory());
		assertTrue(new File(G.tempDir).isDirectory());
		// After the start, G.databasePath points into the app's data directory instead of the
		// value freshProcess set.
		assertTrue(G.databasePath.startsWith(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir));
		assertEquals("1.0", versionRow());
		assertEquals(0, G.database.rawQuery("SELECT * FROM dls", null).getCount());
		assertNotNull(G.persianFont);
		TextView logo = (TextView) main.findViewById(R.id.txtLogo);
		assertTrue(logo.isShown());
		assertEquals(G.persianFont, logo.getTypeface());
		assertTrue(main.findViewById(R.id.btnShowMenu).isShown());
	}

	@Test
	public void databaseOfAnotherVersionIsRecreated() {
		// Launching first creates the real database file, whose path the test then reuses.
		launchMain();
		// a database left by version 0.9, with a download recorded
		G.database.close();
		// The database is closed before its file is deleted and replaced.
		new File(G.databasePath).delete();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(G.databasePath, null);
		old.execSQL("CREATE TABLE dls (id INTEGER, type VARCHAR, title VARCHAR, size VARCHAR, url VARCHAR, date INTEGER)");
		old.execSQL("CREATE TABLE settings ('tag' VARCHAR, 'value' TEXT, 'date' INTEGER)");
		old.execSQL("INSERT INTO settings VALUES ('version', '0.9', 0)");
		old.execSQL("INSERT INTO dls VALUES (2, '1', 'old', '1', 'http://media.example/static/sounds/talk.mp3', 0)");
		old.close();

		// the process starts again
		G.databasePath = "site.example";
		// Resetting databasePath and calling onCreate again repeats a process start; the 0.9
		// version row makes it drop the old tables, so the recorded download is gone.
		RuntimeEnvironment.getApplication().onCreate();

		assertEquals("1.0", versionRow());
		assertEquals(0, G.database.rawQuery("SELECT * FROM dls", null).getCount());
	}

	static String versionRow() {
		Cursor cursor = G.database.rawQuery("SELECT value FROM settings WHERE tag='version'", null);
		// Exactly one version row, so recreating the database never leaves a second one.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		return cursor.getString(0);
	}
}
