/*
 * Starts each download on its own new thread. It also holds the static counters that every
 * DownloadTask writes, so concurrent downloads share them.
 */
package org.welnobex.yadeyar;

public class FileDownloader {
	static int progressPercent;
    static int bytesRead;     
    static int lastProgressPercent = 0;

    public static void startDownload(String url, String filePath, DownloadListener downloadListener) {        
        Thread thread = new Thread(new DownloadTask(url, filePath, downloadListener));
        thread.start();
    }
}
