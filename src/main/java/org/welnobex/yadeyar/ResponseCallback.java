/*
 * Receives the result of an HttpPoster request; HttpPostTask delivers each call through
 * G.mainHandler.
 */
package org.welnobex.yadeyar;

public interface ResponseCallback {
    void onError(String query, Integer httpStatus);
    void onSuccess(String query, String response);
}
