/*
 * Callbacks a download reports through: progress as a percentage string, completion with the
 * source URL and the saved path, or failure.
 */
package org.welnobex.yadeyar;

public interface DownloadListener {
    void onProgress(String progress);
    void onComplete(String url, String path);
    void onError();
}
