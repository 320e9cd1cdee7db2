/*
 * Opens the reading screen for one news item. The intent carries no extras, so the item is handed
 * over only through the static G.selectedNews, which is set before G.currentActivity starts the
 * launch.
 */
package org.welnobex.yadeyar;

import android.content.Intent;
import android.view.View;

class NewsItemClickListener implements View.OnClickListener {
    private final NewsItem news;
    final NewsViewHolder holder;

    NewsItemClickListener(NewsViewHolder viewHolder, NewsItem newsItem) {
        holder = viewHolder;
        news = newsItem;
    }

    @Override
    public void onClick(View v) {
        G.selectedNews = news;
        Intent intent = new Intent(G.currentActivity, ActivityNewsRead.class);
        G.currentActivity.startActivity(intent);
    }
}
