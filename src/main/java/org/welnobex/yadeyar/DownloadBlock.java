/*
 * A compound row for one downloadable file: title, size, progress bar, action button and an
 * optional type icon. setDlItem stores the item, looks it up in the dls table and checks the file
 * on disk. It then either shows the ready-to-play state or attaches a DownloadClickListener that
 * starts the download. showDownloaded and showNotDownloaded set the row's visible state.
 */
package org.welnobex.yadeyar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class DownloadBlock extends LinearLayout {
	
	String itemId, itemType, itemFlag, itemTitle, itemSize, itemUrl;
	Button actionButton;
	TextView titleView, sizeView, remainView;
	ProgressBar progressBar;
	ImageView typeIcon;
	
	/**
	 * The two-argument constructor is used when the block appears in an XML layout. Both
	 * constructors build the same child views.
	 */
	public DownloadBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public DownloadBlock(Context context) {
		super(context);	
		initViews(context);
	}
	
	/**
	 * Turns the button into a play button and replaces any earlier click listener with
	 * OpenDownloadedFileListener.
	 */
	final void showDownloaded() {
		
		remainView.setText("آماده پخش");
		progressBar.setVisibility(View.GONE);
		actionButton.setText("پخش");
		actionButton.setBackgroundColor(Color.parseColor("#1096EF"));
		actionButton.setTextColor(Color.parseColor("#FFFFFF"));
		
		actionButton.setOnClickListener(new OpenDownloadedFileListener (this));
		
	}
	
	/**
	 * State of a stopped or failed download: the action button reads download again and the
	 * progress is cleared.
	 */
	final void showNotDownloaded() {
		
		actionButton.setText("دانلود");
		progressBar.setProgress(0);
		remainView.setText("...");
	}
	
	private void initViews(Context context) {

		// Inflating with this block as root and attach set to true puts the children inside the
		// block itself.
		View rootView = G.layoutInflater.inflate(R.layout.download_block, this, true);
		
		actionButton = (Button) rootView.findViewById(R.id.btnAction);
		titleView = (TextView) rootView.findViewById(R.id.txtTitle);
		sizeView = (TextView) rootView.findViewById(R.id.txtSize);
		remainView = (TextView) rootView.findViewById(R.id.txtRemain);
		progressBar = (ProgressBar) rootView.findViewById(R.id.prgBar);
		typeIcon = (ImageView) rootView.findViewById(R.id.imgType);
	}
	
	public void setDlItem(String id, String type, String flag, String title, String size, String url, Boolean hasLargeThumb) {
		
		
		itemId = id;
		itemType = type;
		itemFlag = flag;
		itemTitle = title;
		itemSize = size;
		itemUrl = url;
	
		this.titleView.setTypeface(G.persianFont);
		this.actionButton.setTypeface(G.persianFont);
		this.remainView.setTypeface(G.persianFont);
	
		this.titleView.setText(title);
		this.sizeView.setText(size);
		
		// The item counts as downloaded when any dls row has this id.
		Cursor cursor = G.database.rawQuery("SELECT * FROM dls WHERE id=?", new String[] { String.valueOf(id) });
		
		Boolean isDownloaded = cursor.getCount() > 0;
		cursor.close();
		
		// a recorded download whose file is gone is forgotten
		if (isDownloaded && !new File(G.appDir + G.toFileName(url, true)).exists()) {
			// Example: a row exists for url "a/b/c.mp3", but appDir has no "c.mp3". The row is
			// deleted and the button gets a download listener.
			isDownloaded = false;
			G.database.execSQL("DELETE FROM dls WHERE id=?", new Object[] { String.valueOf(id) });
		}
		
		if (isDownloaded) {
			
			showDownloaded();			
		
		} else {								
			
			this.actionButton.setOnClickListener(new DownloadClickListener(this, url, id, type, title, size));					
		}
		
		if (hasLargeThumb) {
			
			// Types "1" and "2" have their own icons, and any other value gets the third.
			if (type.equals("1")) typeIcon.setImageResource(R.drawable.ico_y2); else
			if (type.equals("2")) typeIcon.setImageResource(R.drawable.ico_y3); else
			typeIcon.setImageResource(R.drawable.ico_y1);
							
			typeIcon.setVisibility(View.VISIBLE);
			
		} else {
			
			typeIcon.setVisibility(View.GONE);
		}	
	}
}
