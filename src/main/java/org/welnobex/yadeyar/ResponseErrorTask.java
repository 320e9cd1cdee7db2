package org.welnobex.yadeyar;

class ResponseErrorTask implements Runnable {
    final HttpPostTask owner;
    private final ResponseCallback callback;
    private final String url;

    ResponseErrorTask(HttpPostTask task, ResponseCallback responseCallback, String address) {
        owner = task;
        callback = responseCallback;
        url = address;
    }

    @Override
    public void run() {
        callback.onError(url, 1);
    }
}
