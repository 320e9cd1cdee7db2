/*
 * Sends the percent to the listener as a string. It reads the shared FileDownloader field when it
 * runs, so it may report a later value than when it was posted.
 */
package org.welnobex.yadeyar;

class DownloadProgressTask implements Runnable {
    final DownloadTask owner;
    private final DownloadListener listener;

    DownloadProgressTask(DownloadTask owner, DownloadListener downloadListener) {
        this.owner = owner;
        this.listener = downloadListener;
    }

    @Override
    public void run() {
        this.listener.onProgress(String.valueOf(FileDownloader.progressPercent));
    }
}
