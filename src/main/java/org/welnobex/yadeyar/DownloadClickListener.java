/*
 * Toggles a download from a row's action button. G.cancelDownloads is the shared flag that a
 * download started here is running, and a DownloadProgressListener built from this object reports
 * back to the row while the file is fetched.
 */
package org.welnobex.yadeyar;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    private final String url;
    private final String id;
    private final String type;
    private final String title;
    private final String size;
    final DownloadBlock block;

    DownloadClickListener(DownloadBlock downloadBlock, String downloadUrl, String downloadId, String downloadType, String downloadTitle, String downloadSize) {
        block = downloadBlock;
        url = downloadUrl;
        id = downloadId;
        type = downloadType;
        title = downloadTitle;
        size = downloadSize;
    }

    @Override
    public void onClick(View v) {
        // A set flag means this tap stops the download: the row goes back to its not-downloaded
        // look, and the flag is cleared so the next tap starts again.
        if (G.cancelDownloads) {
            block.showNotDownloaded();
            G.cancelDownloads = false;
        } else {
            G.cancelDownloads = true;
            block.actionButton.setText("توقف");
            block.remainView.setText("درحال اتصال...");
            // The target path is G.appDir plus the file name derived from the URL, the same path
            // OpenDownloadedFileListener later opens.
            FileDownloader.startDownload(url, G.appDir + G.toFileName(url, true),new DownloadProgressListener(this, id, type, title, size));
        }
    }
}
