/*
 * Shows the outcome of a search request on ActivitySearch, always dismissing the shared progress
 * dialog first. Results go into the static ActivitySearch.resultItems behind resultAdapter. A
 * no_result body or a failure shows a message instead, with a retry button only for failures.
 */
package org.welnobex.yadeyar;

import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultHandler implements ResponseCallback {
    final ActivitySearch activity;

    SearchResultHandler(ActivitySearch search) {
        activity = search;
    }

    @Override
    public void onError(String query, Integer httpStatus) {
        G.progressDialog.dismiss();
        activity.messageLayout.setVisibility(LinearLayout.VISIBLE);
        activity.messageText.setText("مشکلی در دریافت اطلاعات به وجود آمد");
        activity.messageText.setTextColor(Color.RED);
        activity.retryButton.setVisibility(Button.VISIBLE);
    }

    @Override
    public void onSuccess(String query, String response) {
        G.progressDialog.dismiss();
        // Old results are cleared before the body is examined, so they are gone even when no new
        // results follow.
        ActivitySearch.resultItems.clear();
        // no_result is a literal marker, compared after ResponseSuccessTask has trimmed the body;
        // a black message without a retry button sets it apart from errors.
        if (response.equals("no_result")) {
            activity.messageLayout.setVisibility(LinearLayout.VISIBLE);
            activity.messageText.setText("جستجوی شما هیچ نتیجه ای در بر نداشت!");
            activity.messageText.setTextColor(Color.BLACK);
            activity.retryButton.setVisibility(Button.GONE);
        } else {
            try {
                // Expects an object whose result array holds items in the form G.parseNewsItem
                // reads; a missing key or malformed JSON goes to the catch below.
                JSONObject jObject = new JSONObject(response);
                JSONArray jArray = jObject.getJSONArray("result");
                for (int i = 0; i <= (jArray.length() - 1); i++) {
                    ActivitySearch.resultItems.add(G.parseNewsItem(jArray.getJSONObject(i)));
                }
                ActivitySearch.resultAdapter.notifyDataSetChanged();
                activity.resultList.setVisibility(ListView.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.messageLayout.setVisibility(LinearLayout.VISIBLE);
                activity.messageText.setText("مشکل در اجرای عملیات");
                activity.messageText.setTextColor(Color.RED);
                activity.retryButton.setVisibility(Button.VISIBLE);
            }
        }
    }
}
