/*
 * Handles one gift-card list response for GiftView. On failure it dismisses the loading dialog,
 * ends the list's loading state and toasts msg. On success it does the same cleanup, parses the
 * list array into CardInfo items and merges them into owner.gifts. Page 1 replaces the old items.
 * A non-empty page is appended and advances owner.page, while an empty page turns off load-more on
 * page 1 or shows the no-more footer later.
 */
package com.c3733.sdk.core.ui.floatview.view;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.api.model.CardInfo;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

/**
 * This handles one getCardList response, and page is the requested page, so 1 means first
 * page.
 */
final class GiftCallback extends ResponseCallback {

    private GiftView owner;
    private int page;

    GiftCallback(final GiftView owner, final int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void onFailure(final int code, final String msg) {
        DialogHelper.dismissLoading();
        owner.giftList.onLoadComplete();
        SdkHelper.showToast(msg);
    }

    @Override
    public final void onSuccess(final ApiResponse response) {
        DialogHelper.dismissLoading();
        owner.giftList.onLoadComplete();
        // LinkedList keeps the front insertions below cheap.
        List temp = new LinkedList();

        if (response.isSuccess()) {
            try {
                JSONArray array = response.getJsonArray("list");
                if (array != null) {
                    int length = array.length();
                    JSONObject object;
                    CardInfo item;
                    for (int i = 0;i < length;i++) {
                        object = array.getJSONObject(i);
                        item = new CardInfo(object);
                        // 已领取的礼包排在前面
                        if (SdkHelper.isBlank(item.cardNo)) {
                            temp.add(item);
                        } else {
                            temp.add(0, item);
                        }
                    }
                    // 第一页时清空旧数据
                    if (page == 1) {
                        owner.gifts.clear();
                    }
                    if (temp.size() > 0) {
                        owner.gifts.addAll(temp);
                        owner.page++;

                        owner.giftList.showLoadCompleteFooter(false);
                    } else {
                        if (page == 1) {
                            owner.giftList.disableLoadMore();
                        }
                        else {
                            owner.giftList.showNoMoreFooter();
                        }
                    }

                    owner.giftAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                SdkLog.error(e);
            }
        } else {
            SdkHelper.showToast(response.getMsg());
        }
    }
}
