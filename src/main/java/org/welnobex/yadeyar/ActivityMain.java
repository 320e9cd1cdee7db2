/*
 * Main news screen. It shows the cached news list at once and refreshes it from the server through
 * HttpPoster when there is no cache or the cache is older than half an hour. It also hosts the
 * left sliding menu that opens downloads, contacts and search. Cached and fetched JSON both go
 * through parseNewsResponse, which fills the static newsItems list behind newsAdapter and switches
 * between the list and the error panel.
 */
package org.welnobex.yadeyar;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends Activity {
	
	public static SlidingMenu slidingMenu;
	TextView loadingText;
	ListView contentList;
	LinearLayout errorLayout;
	Button retryButton;
	/**
	 * The item list is static, so it outlives each activity instance. newsAdapter is rebuilt
	 * around it in every onCreate.
	 */
	public static ArrayList newsItems = new ArrayList();
	public static ArrayAdapter newsAdapter;
	
	
	/**
	 * Expects an object holding a "result" array and appends one NewsItem per element via
	 * G.parseNewsItem. On success it shows the list and returns true. On malformed JSON it shows
	 * the error panel and returns false. The adapter is cleared before parsing, so the old items
	 * are gone in both cases.
	 */
	Boolean parseNewsResponse(String response) {

		newsAdapter.clear();		
		
		try {
			
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i <= jsonArray.length()-1; i++) {
				newsItems.add(G.parseNewsItem(jsonArray.getJSONObject(i)));				
			}									
			newsAdapter.notifyDataSetChanged();

			errorLayout.setVisibility(View.GONE);
			contentList.setVisibility(View.VISIBLE);
			
			return true;
									
		} catch (JSONException e) {
			
			e.printStackTrace();
			errorLayout.setVisibility(View.VISIBLE);
			contentList.setVisibility(View.GONE);
			return false;
		} 						
	}
	
	/**
	 * Shows the loading text, hides any old error and hands an empty query with no parameters to
	 * HttpPoster. showErrorMessage is passed through to NewsResponseHandler.
	 */
	void loadNews(Boolean showErrorMessage) {
				
		loadingText.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
				
		HttpPoster.start("", null, new NewsResponseHandler (this, showErrorMessage));						

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		G.currentActivity = this;
		
		loadingText = (TextView) findViewById(R.id.txtLoading);
		contentList = (ListView) findViewById(R.id.lstContent);
		errorLayout = (LinearLayout) findViewById(R.id.lnrError);
		retryButton = (Button) findViewById(R.id.btnRetry);
				
		TextView txtLogo = (TextView) findViewById(R.id.txtLogo);
		TextView txtError = (TextView) findViewById(R.id.textView1);

	
		txtLogo.setTypeface(G.persianFont);
		txtError.setTypeface(G.persianFont);
		retryButton.setTypeface(G.persianFont);
		
		newsAdapter = new NewsAdapter(newsItems);	
		contentList.setAdapter(newsAdapter);

		// A SQLiteException skips both the cache and the fetch, which leaves the screen without
		// news.
		try {

			Cursor cursor = G.database.rawQuery("SELECT * FROM settings WHERE tag='last_news'", null);

			if (cursor.getCount() > 0) {
				
				// Several last_news rows may exist, and only the last one is used.
				cursor.moveToLast();
				
				G.logEvent("exist cach - " + (G.currentTimeSeconds() - cursor.getInt(cursor.getColumnIndex("date"))));
				
				// cached news older than 30 minutes is refreshed in the background
				if ((G.currentTimeSeconds() - cursor.getInt(cursor.getColumnIndex("date")) > 60 * 30)) {
					// Example: cached date 10000 and now 12000 give an age of 2000, which is over
					// 1800. A refresh with error messages off starts, and the cached copy below is
					// still shown.
					loadNews(false);
				}
				
				parseNewsResponse(cursor.getString(cursor.getColumnIndex("value")));
			
			} else {
				
				// With no cache the fetch shows its errors, since the list has nothing else to
				// display.
				loadNews(true);
			}
			
			cursor.close();
			
		} catch (SQLiteException e) {
		}	
		
		
		
		retryButton.setOnClickListener(new MainRefreshListener(this));
	
		
		

		slidingMenu = new SlidingMenu(G.currentActivity);
	
		
		
		ImageButton btnShowMenu = (ImageButton) findViewById(R.id.btnShowMenu);
	
		btnShowMenu.setOnClickListener(new MainMenuListener (this));
		
		
		
		// configure the SlidingMenu
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The content keeps a 100-pixel strip visible while the menu is open.
		slidingMenu.setBehindOffset(100);
		slidingMenu.setFadeDegree(0.5f);
		
		slidingMenu.attachToActivity(G.currentActivity, SlidingMenu.SLIDING_WINDOW);

		
		View v = G.layoutInflater.inflate(R.layout.menu, null);
		
		v.findViewById(R.id.lnrB1).setOnClickListener(new OpenDownloadsListener (this));
		v.findViewById(R.id.lnrB2).setOnClickListener(new OpenContactsListener (this));
		v.findViewById(R.id.lnrB3).setOnClickListener(new OpenSearchListener (this));
		
		TextView tms1 = (TextView) v.findViewById(R.id.textView1);
		TextView tms2 = (TextView) v.findViewById(R.id.TextView01);
		TextView tms3 = (TextView) v.findViewById(R.id.TextView02);
		TextView tms4 = (TextView) v.findViewById(R.id.TextView03);
		TextView tms5 = (TextView) v.findViewById(R.id.TextView04);
		TextView tms6 = (TextView) v.findViewById(R.id.TextView05);
		
		
		tms1.setTypeface(G.persianFont);
		tms2.setTypeface(G.persianFont);
		tms3.setTypeface(G.persianFont);
		tms4.setTypeface(G.persianFont);
		tms5.setTypeface(G.persianFont);
		tms6.setTypeface(G.persianFont);
		
		
		Button btnCopyRight = (Button) v.findViewById(R.id.btnCopyRight); 
		btnCopyRight.setText("site.example" + "\n" + "copyright 2015");
		btnCopyRight.setOnClickListener(new CopyrightListener (this));
		
		slidingMenu.setMenu(v);		
		
		
	}

	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while the menu is open only closes the menu and returns false. Otherwise the
			// activity finishes and the key still goes on to the superclass.
			if (slidingMenu.isMenuShowing()){slidingMenu.toggle(); return false;}
			finish();
		 }
	    return super.onKeyDown(keyCode, event);
	}
}
