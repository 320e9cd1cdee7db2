/*
 * Lists every download recorded in the dls table, oldest date first, as a stack of DownloadBlock
 * views. When the table has no rows, the scroll area is hidden and the empty notice is shown
 * instead. Each block checks its own file and button state inside setDlItem.
 */
package org.welnobex.yadeyar;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ActivityDownloads extends Activity {
	
	LinearLayout downloadsContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloads);
		
		
		
		G.currentActivity = this;
		

		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
		final TextView txtEmpty = (TextView) findViewById(R.id.txtEmpty);	
		downloadsContainer = (LinearLayout) findViewById(R.id.lnrDls);
		
		txtEmpty.setTypeface(G.persianFont);
		
		findViewById(R.id.btnBack).setOnClickListener(new DownloadsCloseListener(this));
		
		Cursor cursor = G.database.rawQuery("SELECT * FROM dls ORDER BY date", null);
		
		if (cursor.getCount() > 0) {
			
			while (cursor.moveToNext()) {
									
				// Each row gets a block with the large type icon shown, and the flag argument is
				// the literal "1".
				DownloadBlock dlb = new DownloadBlock(G.currentActivity);
				dlb.setDlItem(
						cursor.getString(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("type")),
						"1",
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("size")),
						cursor.getString(cursor.getColumnIndex("url")),
						true);
				
				dlb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				downloadsContainer.addView(dlb);												
			}
		
		} else {
						
			scrollView.setVisibility(View.GONE);
			txtEmpty.setVisibility(View.VISIBLE);						
		}	
		// The cursor is closed only after every block has been built from it.
		cursor.close();
	}
}
