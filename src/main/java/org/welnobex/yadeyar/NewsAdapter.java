/*
 * Supplies news rows to a list and recycles row views. Each view keeps a NewsViewHolder in its tag
 * and is rebound to the item at its position on every call.
 */
package org.welnobex.yadeyar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends ArrayAdapter {
    /**
     * Maps each ImageView to the picture URL it is waiting for; it is shared by all adapters,
     * filled by NewsViewHolder and read by the download listeners when a file arrives.
     */
    public static HashMap pendingPictures = new HashMap();

    public NewsAdapter(ArrayList newsItems) {
        super(G.appContext, R.layout.adapter_news, newsItems);
    }

    @Override
    public View getView(int position, View result, ViewGroup parent) {
        NewsViewHolder holder;
        NewsItem item = (NewsItem)getItem(position);
        // A null view means there is nothing to recycle, so one is inflated and its holder stored
        // once; later calls reuse that holder instead of looking up the children again.
        if (result == null) {
            result = G.layoutInflater.inflate(R.layout.adapter_news, parent, false);
            holder = new NewsViewHolder(result);
            result.setTag(holder);
        } else {
            holder = (NewsViewHolder)result.getTag();
        }
        holder.bind(this, item, position);
        return result;
    }
}
