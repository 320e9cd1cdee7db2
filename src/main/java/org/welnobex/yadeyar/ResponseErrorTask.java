/*
 * Delivers a failed request to its callback when G.mainHandler runs it.
 */
package org.welnobex.yadeyar;

class ResponseErrorTask implements Runnable {
    final HttpPostTask owner;
    private final ResponseCallback callback;
    private final String query;

    ResponseErrorTask(HttpPostTask task, ResponseCallback responseCallback, String requestQuery) {
        owner = task;
        callback = responseCallback;
        query = requestQuery;
    }

    @Override
    public void run() {
        // The status is always 1, whatever went wrong, so handlers cannot tell failures apart by
        // it.
        callback.onError(query, 1);
    }
}
