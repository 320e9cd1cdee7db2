package org.welnobex.yadeyar;

public interface ResponseCallback {
    void onError(String url, Integer httpStatus);
    void onSuccess(String url, String response);
}
