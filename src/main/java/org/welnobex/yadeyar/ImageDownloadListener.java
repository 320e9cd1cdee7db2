/*
 * Fills in news pictures when their download completes. Every ImageView in
 * NewsAdapter.pendingPictures that waits on the finished URL gets the decoded file, so one
 * download serves all rows showing that picture. Progress is only logged, and errors leave the
 * view as it was.
 */
package org.welnobex.yadeyar;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ImageDownloadListener implements DownloadListener {

    @Override
    public void onProgress(String progress) {
        G.logEvent("prgs: " + progress);
    }

    @Override
    public void onComplete(String url, String path) {
        G.logEvent("dl end: " + url);
        for (Object imgview : NewsAdapter.pendingPictures.keySet()) {
            if (NewsAdapter.pendingPictures.get(imgview).equals(url)) {
                if (imgview != null) {
                    ((ImageView) imgview).setImageBitmap(BitmapFactory.decodeFile(path, new BitmapFactory.Options()));
                }
            }
        }
    }

    @Override
    public void onError() {
    }
}
