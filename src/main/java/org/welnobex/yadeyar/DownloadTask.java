/*
 * Downloads one URL into a file on a background thread, writing in 40 KB chunks. Progress,
 * completion and error callbacks are posted to the main thread through G.mainHandler. Byte and
 * percent counts live in static FileDownloader fields written by every running task. Any existing
 * file at the destination is deleted before writing.
 */
package org.welnobex.yadeyar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
    private final String url;
    private final String destinationPath;
    final DownloadListener listener;

    DownloadTask(String storageUrl, String filePath, DownloadListener downloadListener) {
        this.url = storageUrl;
        this.destinationPath = filePath;
        this.listener = downloadListener;
    }

    @Override 
    public void run() {

        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.connect();

            // The length comes from the response header and is -1 when the server sends none.
            int totalFileSize = connection.getContentLength();

            File file = new File(destinationPath);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fileOutput = new FileOutputStream(destinationPath);
            InputStream inputStream = connection.getInputStream();


            byte[] buffer = new byte[40 * 1024];
            FileDownloader.bytesRead = 0;
            int downloadedSize = 0;

                
            while ((FileDownloader.bytesRead = inputStream.read(buffer)) > 0) {
                downloadedSize += FileDownloader.bytesRead;
                fileOutput.write(buffer, 0, FileDownloader.bytesRead);
                // Example: 20480 of 81920 bytes gives 25. A progress callback is posted only when
                // this whole percent differs from the last one recorded.
                FileDownloader.progressPercent = (int) (downloadedSize * 100f / totalFileSize);
                if (this.listener != null && FileDownloader.progressPercent != FileDownloader.lastProgressPercent) {
                	FileDownloader.lastProgressPercent = FileDownloader.progressPercent;
                    G.mainHandler.post(new DownloadProgressTask(this, this.listener));
                }
                
                // a file download stopped by its button (pictures are never stopped) is left
                // unfinished and reports no completion
                if (!G.cancelDownloads && (url.indexOf(".jpg") == -1)) {
                	G.logEvent("stop dl");
                	fileOutput.close();
                	inputStream.close();
                	connection.disconnect();
                	return;
                }
            }

            fileOutput.close();
            inputStream.close();
            connection.disconnect();

            // Completion is posted only after the stream ends and only when a listener was given.
            if (this.listener != null) {
                G.mainHandler.post(new DownloadCompleteTask(this, this.listener, this.url, this.destinationPath));
            }

        } catch (MalformedURLException e) {
        	// A malformed URL is only logged. Other I/O failures go to DownloadErrorLogger along
        	// with the exception.
        	G.mainHandler.post(new DownloadErrorTask(this, url));

        } catch (IOException e) {
        	G.mainHandler.post(new DownloadErrorLogger(this, e, url));
        }
    }
}
