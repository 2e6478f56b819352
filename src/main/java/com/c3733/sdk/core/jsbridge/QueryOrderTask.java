/*
 * Runs on ClientJSInterface's handler thread: it shows the 'querying' dialog, then sends the order
 * query with the activity's current payParams, passing itself to QueryOrderCallback so the
 * callback can reach owner.
 */
package com.c3733.sdk.core.jsbridge;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.params.PayParams;

class QueryOrderTask implements Runnable {

    final ClientJSInterface owner;

    QueryOrderTask(ClientJSInterface cjsi) {
        this.owner = cjsi;
    }

    @Override
    public void run() {
        DialogHelper.showMessage(owner.paymentActivity.getActivity(), "正在查询...");
        PayParams payParams = owner.paymentActivity.payParams;
        SdkRequests.queryOrder(payParams, new QueryOrderCallback(this));
    }
}
