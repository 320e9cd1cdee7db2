/*
 * Application class holding process-wide state: current activity, main-thread handler, inflater,
 * font, selected news item, progress dialog and the SQLite database. onCreate reads the version
 * and data directory, builds the database path, creates the storage folders and checks the
 * database. It then loads the font and initialises the download queue and listener registry. It
 * also turns news JSON into NewsItem objects and URLs into file names.
 */
package org.welnobex.yadeyar;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class G extends Application {
		
	public static Context appContext;
	public static Activity currentActivity;
	public static Handler mainHandler = new Handler();
	public static LayoutInflater layoutInflater;
	public static NewsItem selectedNews;
	public static ProgressDialog progressDialog = null;
	public static String dataDirectory = "";
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String appDir = G.externalStorageDir + "/YadeYar/";
	public static final String tempDir = G.appDir + "tmp/"; 
	public static SQLiteDatabase database;
	public static Typeface persianFont;
	public static String databasePath = "site.example";
	public static String versionName = "";
	/**
	 * DownloadTask reads this flag after every chunk it writes.
	 */
	public static Boolean cancelDownloads = false;
		
	public static void logEvent(String msg) {
	}
	
	public static void logDebug(String msg) {
	}	
	
	public static int currentTimeSeconds() {

		// Seconds since the epoch, narrowed to int through a string round trip. This works only
		// while the value fits in an int.
		return Integer.parseInt(String.valueOf(System.currentTimeMillis()/1000));		
	}	
	
	/**
	 * A picture id above zero yields an image URL. A file URL is set only for type "1" (.mp3) or
	 * "2" (.mp4) when "fl" is present, and a missing "fs" gives a placeholder size. A missing
	 * required key stops parsing there, and the item is returned partly filled.
	 */
	public static NewsItem parseNewsItem(JSONObject newsObject) {
		
		NewsItem newsItem = new NewsItem();
		
		try {
			
			newsItem.id = newsObject.getString("i");
			newsItem.isNew = newsObject.has("n");
			newsItem.imageUrl = (Integer.parseInt(newsObject.getString("p")) > 0 ? "http://media.example/static/images/" + newsObject.getString("p") + ".jpg" : null);
			newsItem.title = newsObject.getString("t");
			newsItem.date = newsObject.getString("d");
			newsItem.type = newsObject.getString("y");
			newsItem.body = newsObject.getString("b");
			
			if (newsObject.has("fl") && (newsItem.type.equals("1") || newsItem.type.equals("2"))) {
				
				if (newsItem.type.equals("1")) {
					newsItem.fileUrl = "http://media.example/static/sounds/" + newsObject.getString("fl") + ".mp3";
				} else {					
					newsItem.fileUrl = "http://media.example/static/videos/" + newsObject.getString("fl") + ".mp4";
				}	
				
			} else {
				newsItem.fileUrl = null;
			}

			newsItem.fileSize = (newsObject.has("fs") ? newsObject.getString("fs") : "نامشخص");
	
			
		} catch (JSONException e) {
		}	
		
		return newsItem;
	}
	
	/**
	 * As a side effect, this opens the database into the static field. Any SQLiteException counts
	 * as out of date.
	 */
	private static boolean isDatabaseVersionCurrent() {

		try {
			
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
			Cursor cursor = database.rawQuery("SELECT * FROM settings WHERE tag='version' AND value='" + versionName + "'", null);			
			boolean isCurrent = cursor.getCount() > 0;
			cursor.close();
			return isCurrent;
			
			
		} catch (SQLiteException e) {
			return false;	
		}			
	}
	
	public static void checkDatabase() {

		Log.i("log", "check db");

		File file = new File(databasePath);

		if (!file.exists()) {
			
			Log.i("log", "get creat db");
			
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
			database.execSQL("CREATE TABLE IF NOT EXISTS dls (id INTEGER, type VARCHAR, title VARCHAR, size VARCHAR, url VARCHAR, date INTEGER)");	
			database.execSQL("CREATE TABLE IF NOT EXISTS settings ('tag' VARCHAR, 'value' TEXT, 'date' INTEGER)");			
			// isDatabaseVersionCurrent looks for this version row on later starts.
			database.execSQL("INSERT INTO settings ('tag', 'value', 'date') VALUES ('version','" + versionName + "', 0)");	

		} else if (!isDatabaseVersionCurrent()) {
			
			// a database from another app version is closed and recreated
			database.close();
			file.delete();
			// The recursive call finds no file and takes the create branch, so it recurses once.
			checkDatabase();
		}		
	}
	
	/**
	 * With isFull true, the last path segment is kept, so "a/b/c.mp3" gives "c.mp3". Otherwise
	 * each listed character becomes an underscore, so "a/b.jpg?x=1" gives "a_b_jpg_x_1".
	 */
	public static String toFileName(String url, Boolean isFull) {

		String s = url;
		
		if (isFull) {

			String[] segments = url.split("/");
			s = segments[segments.length-1];

		} else {			

			String[] specialChars = "/ . : ? & ! @ \\ + - * = + ( ) ' \" % $ #".split(" ");

			for (int i=0; i<=specialChars.length-1; i++) {
				
				s = s.replace(specialChars[i], "_");	
			}
		}		

		return s;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();		
		
		appContext = getApplicationContext();				

		layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		try {
			
			// The version must be known before checkDatabase compares it with the stored row.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e1) {

		}		
		
		try {
			
			dataDirectory = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.dataDir;
						
		} catch (Exception e) {

		}
		// Turns the bare file name into a path under the app's data folder. If the lookup failed,
		// the path starts at "/".
		databasePath = dataDirectory + "/" + databasePath;
		
		// mkdir creates a single level, so appDir must exist before tempDir is made inside it.
		new File(G.appDir).mkdir();					
		new File(G.tempDir).mkdir();	
		G.checkDatabase();

		G.persianFont = Typeface.createFromAsset(G.appContext.getAssets(), "yekan.ttf");
		
		
		
		DownloadQueue.init();
		
		DownloadListenerRegistry.init();
	}
}
