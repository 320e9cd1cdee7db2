/*
 * Shows the article held in G.selectedNews, which must be set before this screen starts: title,
 * date and an HTML body with tappable links. The top picture appears only when a cached copy of
 * its image already exists in the temp folder. A DownloadBlock is added when the article has an
 * attached file.
 */
package org.welnobex.yadeyar;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class ActivityNewsRead extends Activity {	
	
	Boolean isBookmarked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_read);

		
		
		G.currentActivity = this;
	
		final ImageView imgTopPic = (ImageView) findViewById(R.id.imgTopPic);
		final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		final TextView txtDate = (TextView) findViewById(R.id.txtDate);
		final TextView txtBody = (TextView) findViewById(R.id.txtBody);
		final LinearLayout lnrDl = (LinearLayout) findViewById(R.id.lnrDl);
		
		txtTitle.setTypeface(G.persianFont);
		txtBody.setTypeface(G.persianFont);

		txtTitle.setText(G.selectedNews.title);
		txtDate.setText(G.selectedNews.date);
		txtBody.setText(Html.fromHtml(G.selectedNews.body));
		 
		// LinkMovementMethod makes links in the converted HTML respond to taps.
		txtBody.setMovementMethod(LinkMovementMethod.getInstance());   

		txtBody.setLinkTextColor(Color.parseColor("#008DEF"));
		findViewById(R.id.btnBack).setOnClickListener(new NewsReadCloseListener (this));
		
		if (G.selectedNews.imageUrl == null) {
			
			imgTopPic.setVisibility(View.GONE);
						
		} else {
			
			// The cache name flattens the whole URL, so "a/b.jpg" is looked for as "a_b_jpg".
			String fname = G.toFileName(G.selectedNews.imageUrl, false);
			
			if (new File(G.tempDir + fname).exists()) {

				imgTopPic.setImageBitmap(BitmapFactory.decodeFile(G.tempDir + fname));
				
			} else {
								
				// No cached copy means no picture, and nothing is fetched here.
				imgTopPic.setVisibility(View.GONE);
			}
			
			
		}
		
		if (G.selectedNews.fileUrl != null) {
		
			// hasLargeThumb is false, so this block keeps its type icon hidden.
			DownloadBlock dlb = new DownloadBlock(G.currentActivity);
			dlb.setDlItem(
					G.selectedNews.id,
					G.selectedNews.type,
					"1",
					G.selectedNews.title,
					G.selectedNews.fileSize,
					G.selectedNews.fileUrl,
					false);
	
			dlb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			lnrDl.addView(dlb);
		}
	}
}
