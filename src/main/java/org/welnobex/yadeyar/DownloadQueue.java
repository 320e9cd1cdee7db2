/*
 * Starts background image downloads into G.tempDir, at most once per URL.
 */
package org.welnobex.yadeyar;

import java.util.ArrayList;

public class DownloadQueue {
    public static ArrayList pending = new ArrayList();
    public static DownloadListener listener;

    /**
     * Must run before enqueue, or downloads are started with a null listener.
     */
    public static void init() {
        listener = new SilentImageDownloadListener();
    }

    public static void enqueue(String url, String fileName) {
        // A URL already in pending is skipped, and this class never removes entries, so each URL
        // is fetched through here only once.
        if (!pending.contains(url)) {
            pending.add(url);
            G.logEvent("add dl: " + url);
            FileDownloader.startDownload(url, G.tempDir + fileName, listener);
        }
    }
}
