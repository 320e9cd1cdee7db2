/*
 * Posted to the main thread by DownloadTask after the whole response is written. It hands the
 * source URL and the saved path to the listener's onComplete.
 */
package org.welnobex.yadeyar;

class DownloadCompleteTask implements Runnable {
    final DownloadTask owner;
    private final DownloadListener listener;
    private final String sourceUrl;
    private final String destinationPath;

    DownloadCompleteTask(DownloadTask owner, DownloadListener downloadListener, String url, String path) {
        this.owner = owner;
        this.listener = downloadListener;
        this.sourceUrl = url;
        this.destinationPath = path;
    }

    @Override
    public void run() {
        this.listener.onComplete(this.sourceUrl, this.destinationPath);
    }
}
