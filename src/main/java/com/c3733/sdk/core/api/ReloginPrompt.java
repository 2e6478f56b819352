/*
 * Posted to the main looper by GameRequest for codes -3 and -2; it shows a confirm dialog whose
 * text is a base message plus a fixed suffix.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DialogHelper;

final class ReloginPrompt implements Runnable {
    final GameRequest owner;
    /**
     * The reply code, handed on to ReloginCancelListener as the failure code.
     */
    final int code;

    ReloginPrompt(GameRequest owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        String message = "登录失效";
        if (code == -2) {
            message = "登录失效";
        }
        DialogHelper.showConfirm(GameSDK.defaultSDK().getActivityContext(), "提示", message + "\uff0c\u662f\u5426\u91cd\u65b0\u767b\u5f55\uff1f", new ReloginConfirmListener(this), new ReloginCancelListener(this, message));
    }
}
