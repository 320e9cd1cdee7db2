/*
 * Delivers a response body to its callback when G.mainHandler runs it.
 */
package org.welnobex.yadeyar;

class ResponseSuccessTask implements Runnable {
    final HttpPostTask owner;
    private final ResponseCallback callback;
    private final String query;
    private final StringBuffer response;

    ResponseSuccessTask(HttpPostTask task, ResponseCallback responseCallback, String requestQuery, StringBuffer body) {
        owner = task;
        callback = responseCallback;
        query = requestQuery;
        response = body;
    }

    @Override
    public void run() {
        // Trimming drops the line separator that HttpPostTask appends, so a body of ok plus a
        // newline compares equal to "ok".
        callback.onSuccess(query, response.toString().trim());
    }
}
