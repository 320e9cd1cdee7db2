package org.welnobex.yadeyar;

class ResponseSuccessTask implements Runnable {
    final HttpPostTask owner;
    private final ResponseCallback callback;
    private final String url;
    private final StringBuffer response;

    ResponseSuccessTask(HttpPostTask task, ResponseCallback responseCallback, String address, StringBuffer body) {
        owner = task;
        callback = responseCallback;
        url = address;
        response = body;
    }

    @Override
    public void run() {
        callback.onSuccess(url, response.toString().trim());
    }
}
