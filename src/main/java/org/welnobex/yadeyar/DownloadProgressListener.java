/*
 * Ties one running download to its row. Progress moves the row's bar and text, and completion
 * records the file in the dls table. Both completion and failure clear G.cancelDownloads so
 * another download can start.
 */
package org.welnobex.yadeyar;

class DownloadProgressListener implements DownloadListener {
    private final String id;
    private final String type;
    private final String title;
    private final String size;
    final DownloadClickListener owner;

    DownloadProgressListener(DownloadClickListener clickListener, String downloadId, String downloadType, String downloadTitle, String downloadSize) {
        owner = clickListener;
        id = downloadId;
        type = downloadType;
        title = downloadTitle;
        size = downloadSize;
    }

    @Override
    public void onProgress(String progress) {
        G.logEvent(progress);
        // progress must be an integer string: "42" sets the bar to 42 and the text to 42%, while a
        // non-numeric value throws NumberFormatException.
        owner.block.progressBar.setProgress(Integer.parseInt(progress));
        owner.block.remainView.setText(progress + "%");
    }

    @Override
    public void onComplete(String url, String path) {
        owner.block.showDownloaded();
        // The row stores the item details, the URL and the completion time in seconds, all bound
        // as parameters rather than spliced into the SQL.
        G.database.execSQL("INSERT INTO dls (id, type, title, size, url, date) VALUES (?, ?, ?, ?, ?, ?)", new Object[] { id, type, title, size, url, String.valueOf(G.currentTimeSeconds()) });
        G.cancelDownloads = false;
    }

    // a failed download gives the row its download button back, as its stop does
    @Override
    public void onError() {
        owner.block.showNotDownloaded();
        G.cancelDownloads = false;
    }
}
