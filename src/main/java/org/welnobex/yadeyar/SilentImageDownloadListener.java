package org.welnobex.yadeyar;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

class SilentImageDownloadListener implements DownloadListener {
    @Override
    public void onProgress(String progress) {
    }

    @Override
    public void onComplete(String url, String path) {
        G.logEvent("dl end: " + url);
        for (Object imgview : NewsAdapter.newsCache.keySet()) {
            if ((NewsAdapter.newsCache.get((ImageView) imgview)).equals(url)) {
                if (((ImageView) imgview) != null) {
                    ((ImageView) imgview).setImageBitmap(BitmapFactory.decodeFile(path, new BitmapFactory.Options()));
                }
            }
        }
    }

    @Override
    public void onError() {
    }
}
