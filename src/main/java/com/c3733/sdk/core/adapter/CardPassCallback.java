/*
 * Handles the result of the card request started by CardAdapter.loadCardPass, closing the loading
 * dialog in both outcomes. On success it copies "cardpass" into the card's code and refreshes the
 * adapter. Any non-blank server message is then toasted whether the request succeeded or not.
 */
package com.c3733.sdk.core.adapter;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.api.model.CardInfo;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

final class CardPassCallback extends ResponseCallback {

    private CardAdapter adapter;
    private CardInfo card;

    CardPassCallback(CardAdapter adapter, CardInfo card) {

        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onFailure(int httpCode, String errorMsg) {

        DialogHelper.dismissLoading();

        SdkHelper.showToast(errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse response) {

        DialogHelper.dismissLoading();

        if (response.isSuccess()) {

            try {

                // A missing or unreadable field falls into the catch, so the card keeps its old
                // code and no refresh happens.
                String cardPass = response.getString("cardpass");

                card.code = cardPass;
                adapter.notifyDataSetChanged();

            } catch (Exception ex) {

                SdkLog.error(ex);
            }
        }

        String msg = response.getMsg();

        // No toast is shown when the server sends no message.
        if (SdkHelper.isBlank(msg)) return;

        SdkHelper.showToast(msg);
    }
}
