/*
 * Posted on the main thread when the download URL is malformed. It only logs the URL and calls no
 * listener.
 */
package org.welnobex.yadeyar;

class DownloadErrorTask implements Runnable {
    final DownloadTask owner;
    private final String url;

    DownloadErrorTask(DownloadTask owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
		G.logEvent("error dl 1:" + this.url);
	}
}
