/*
 * Handles one news-list response for ActivityStrategyView. It ends the list's loading state in
 * both outcomes, parses the list array into NewsItem objects and merges them into owner.items.
 * Page 1 replaces the old items. A non-empty page is appended and advances owner.page, while an
 * empty page disables load-more on page 1 or shows the no-more footer later.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.NewsItem;
import com.c3733.sdk.core.helper.SdkLog;

/**
 * This handles one getGameNews response, and page is the page requested, so 1 means a
 * first-page load.
 */
final class StrategyCallback extends ResponseCallback {

    private ActivityStrategyView owner;
    private int page;

    StrategyCallback(final ActivityStrategyView owner, final int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override public final void onFailure(final int code, final String msg) {
        // Toasts the failure message only when it is non-empty, and ends the loading state either
        // way.
        if (!TextUtils.isEmpty(msg)) {
            SdkHelper.showToast(msg);
        }
        owner.strategyList.onLoadComplete();
    }

    @Override public final void onSuccess(final ApiResponse response) {
        owner.strategyList.onLoadComplete();
        List temp = new ArrayList();

        if (response.isSuccess()) {
            try {
                JSONArray array = response.getJsonArray("list");
                if (array != null) {
                    int length = array.length();
                    JSONObject object;
                    NewsItem item;
                    for (int i = 0;i < length;i++) {
                        object = array.getJSONObject(i);
                        item = new NewsItem(object);
                        temp.add(item);
                    }

                    // 第一页时清空旧数据
                    if (page == 1) {
                        owner.items.clear();
                    }
                    if (temp.size() > 0) {
                        owner.items.addAll(temp);
                        owner.page++;

                        owner.strategyList.showLoadCompleteFooter(false);
                    } else {
                        // Example: a refresh that returns no rows leaves items empty and turns
                        // load-more off, while page 3 returning none keeps the earlier items and
                        // shows the no-more footer.
                        if (page == 1) {
                            owner.strategyList.disableLoadMore();
                        }
                        else {
                            owner.strategyList.showNoMoreFooter();
                        }
                    }

                    owner.adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                SdkLog.error(e);
            }
        } else {
            SdkHelper.showToast(response.getMsg());
        }
    }
}
