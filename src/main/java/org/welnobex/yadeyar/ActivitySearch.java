/*
 * Search screen. The trimmed query is posted as "q" with action=search through HttpPoster, and
 * SearchResultHandler receives the reply. Results sit in the static resultItems list behind
 * resultAdapter, which is shared by every instance of this screen. The keyboard action, the retry
 * button and the back button each get a listener holding this activity.
 */
package org.welnobex.yadeyar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivitySearch extends Activity {
	
	EditText searchInput;
	LinearLayout messageLayout;
	TextView messageText;
	Button retryButton;
	ListView resultList;
	public static  ArrayAdapter resultAdapter;
	public static ArrayList resultItems = new ArrayList();
	
	/**
	 * A blank or whitespace-only query returns at once, with no dialog and no request. The
	 * progress dialog is stored in G.progressDialog so code outside this class can reach it.
	 */
	void performSearch() {

		if (searchInput.getText().toString().trim().length() == 0) return;

		messageLayout.setVisibility(View.GONE);			
		G.progressDialog = ProgressDialog.show(G.currentActivity, "", "صبر کنید...", true);
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("q", searchInput.getText().toString().trim()));				
		HttpPoster.start("action=search", params, new SearchResultHandler(this));				
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		G.currentActivity = this;
		
		searchInput = (EditText) findViewById(R.id.inpSearch);
		messageLayout = (LinearLayout) findViewById(R.id.lnrMsg);
		messageText = (TextView) findViewById(R.id.txtMsg);
		retryButton = (Button) findViewById(R.id.btnRetray);
		resultList = (ListView) findViewById(R.id.lstContent);
		
		
		
		searchInput.setTypeface(G.persianFont);
		messageText.setTypeface(G.persianFont);
		retryButton.setTypeface(G.persianFont);

		resultAdapter = new NewsAdapter(resultItems);	
		resultList.setAdapter(resultAdapter);
		
		searchInput.setOnEditorActionListener(new SearchEditorActionListener (this));

		retryButton.setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.btnBack).setOnClickListener(new SearchCloseListener(this));
	}
	
	
	
}
