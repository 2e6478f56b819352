/*
 * Shows loading, alert and confirm dialogs. Loading uses one shared static dialog: a show request
 * while it is visible only updates its text and cancelability, and dismissLoading clears it.
 * Delayed showing goes through a main-looper DismissHandler. showWaitingLater queues a message
 * with what = 1 and the context as obj, and dismissLoading removes any such pending message, so a
 * dismiss before the delay expires stops the dialog from appearing.
 */
package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.widget.dialog.ConfirmDialogView;
import com.c3733.sdk.core.widget.dialog.LoadingDialog;

public final class DialogHelper {

    /**
     * Bound to the main looper, so delayed shows run on the UI thread whichever thread queued
     * them.
     */
    private static Handler delayedShowHandler = new DismissHandler(Looper.getMainLooper());

    /**
     * The loading dialog currently tracked; null after dismissLoading.
     */
    private static LoadingDialog loadingDialog;

    public static void showDefault() {
        showLoadingDialog(GameSDK.defaultSDK().getActivityContext(), null, false);
    }

    public static void showWaiting(Context context) {
        showLoadingDialog(context, null, false);
    }

    public static void showWaitingLater(Context context, long delayMillis) {

        // Removing earlier pending messages means only the latest request counts. For example,
        // calling with 500 ms and then with 200 ms shows the dialog once, 200 ms after the second
        // call.
        delayedShowHandler.removeMessages(1);
        Message msg = delayedShowHandler.obtainMessage();
        msg.obj = context;
        msg.what = 1;

        delayedShowHandler.sendMessageDelayed(msg, delayMillis);
    }

    public static void showMessage(Context context, String message) {
        showLoadingDialog(context, message, false);
    }

    public static void showAlert(Context context, String title, String message) {

        // No button listeners are set for an alert.
        ConfirmDialogView confirmDialog = new ConfirmDialogView(context);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.show();
    }

    public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener posBtnListener, DialogInterface.OnClickListener negBtnListener) {

        ConfirmDialogView confirmDialog = new ConfirmDialogView(context);

        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        // Button text is passed as null; only the listeners come from the caller.
        confirmDialog.setConfirmButton(null, posBtnListener);
        confirmDialog.setCancelButton(null, negBtnListener);
        confirmDialog.show();
    }

    public static void showConfirmWithCancel(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener posBtnListener, DialogInterface.OnClickListener negBtnListener) {

        ConfirmDialogView confirmDialog = new ConfirmDialogView(context);

        confirmDialog.setTitle(title);
        confirmDialog.setCancelable(cancelable);

        confirmDialog.setMessage(message);
        confirmDialog.setConfirmButton(null, posBtnListener);
        confirmDialog.setCancelButton(null, negBtnListener);

        confirmDialog.show();
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable) {

        // Requests are dropped unless the context is an Activity that is not finishing, since the
        // dialog is attached to that Activity's window.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) return;

        // 使之唯一
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setText(message);
            loadingDialog.setCancelable(cancelable);
            return;
        }

        loadingDialog = new LoadingDialog(context);
        if (message != null) loadingDialog.setText(message);

        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void showDefaultMessage(String msg, boolean cancelable) {
        showLoadingDialog(GameSDK.defaultSDK().getActivityContext(), msg, cancelable);
    }

    public static void dismissLoading() {

        // Cancel any pending delayed show first, so it cannot appear after this dismiss.
        delayedShowHandler.removeMessages(1);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show builds a new dialog.
        loadingDialog = null;
    }
}
