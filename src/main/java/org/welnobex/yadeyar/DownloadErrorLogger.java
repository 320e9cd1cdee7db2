/*
 * Runnable that logs a failed download with the exception message and the text it was given, then
 * calls onError on the owning task's listener if there is one.
 */
package org.welnobex.yadeyar;

import java.io.IOException;

class DownloadErrorLogger implements Runnable {
    private final IOException error;
    private final String message;
    final DownloadTask owner;

    DownloadErrorLogger(DownloadTask task, IOException exception, String text) {
        owner = task;
        error = exception;
        message = text;
    }

    @Override
    public void run() {
        G.logEvent("error dl 2[" + error.getMessage() + "]:" + this.message);
        if (owner.listener != null) {
            owner.listener.onError();
        }
    }
}
