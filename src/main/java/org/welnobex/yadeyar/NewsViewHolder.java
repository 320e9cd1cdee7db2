/*
 * Caches a news row's child views and fills them from a NewsItem. Pictures come from a file in
 * G.tempDir named after the image URL. When that file is missing, the view is registered in
 * NewsAdapter.pendingPictures and the download is queued; a download listener sets the bitmap
 * later.
 */
package org.welnobex.yadeyar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

class NewsViewHolder {
    public TextView titleView;
    public TextView dateView;
    public ImageView picView;
    public ImageView typeView;
    public ImageView newView;
    public LinearLayout container;

    public NewsViewHolder(View result) {
        titleView = (TextView) result.findViewById(R.id.txtTitle);
        dateView = (TextView) result.findViewById(R.id.txtDate);
        picView = (ImageView) result.findViewById(R.id.imgPic);
        typeView = (ImageView) result.findViewById(R.id.imgType);
        newView = (ImageView) result.findViewById(R.id.imgNew);
        container = (LinearLayout) result.findViewById(R.id.lnrNews);
        // The title uses G.persianFont in bold, set once because the holder lives as long as its
        // view.
        titleView.setTypeface(G.persianFont, Typeface.BOLD);
    }

    public void bind(final ArrayAdapter adapter, final NewsItem item, final int position) {
        titleView.setText(item.title);
        dateView.setText(item.date);
        if (item.isNew) {
            newView.setVisibility(ImageView.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or
            // not an item is new.
            newView.setVisibility(ImageView.INVISIBLE);
        }
        // Types "1" and "2" get their own icons; any other value, including an empty string, falls
        // back to ico_y1.
        if (item.type.equals("1")) {
            typeView.setImageResource(R.drawable.ico_y2);
        } else if (item.type.equals("2")) {
            typeView.setImageResource(R.drawable.ico_y3);
        } else {
            typeView.setImageResource(R.drawable.ico_y1);
        }
        container.setOnClickListener(new NewsItemClickListener(this, item));
        // A recycled view may still be waiting on the previous item's picture, so its old entry is
        // dropped first; otherwise that download would paint the wrong picture into this row.
        NewsAdapter.pendingPictures.remove(picView);
        if (item.imageUrl == null) {
            // With no image URL, the row shows the drawable named nop, looked up by name in the
            // current activity's resources.
            picView.setImageResource(G.currentActivity.getResources().getIdentifier("nop", "drawable", G.currentActivity.getPackageName()));
        } else {
            String fileName = G.toFileName(item.imageUrl, false);
            File imgFile = new File(G.tempDir + fileName);
            // DownloadQueue skips URLs already queued, so a second row with the same picture only
            // registers its view and is painted by the same download.
            if (!imgFile.exists()) {
                NewsAdapter.pendingPictures.put(picView, item.imageUrl);
                DownloadQueue.enqueue(item.imageUrl, fileName);
            } else {
                // An existing file is decoded on the calling thread, at full size.
                Bitmap picBitmap = BitmapFactory.decodeFile(G.tempDir + fileName);
                picView.setImageBitmap(picBitmap);
            }
        }
    }
}
