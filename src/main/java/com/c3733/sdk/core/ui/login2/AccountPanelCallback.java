package com.c3733.sdk.core.ui.login2;

import com.c3733.sdk.core.view.ViewFactory;

/**
 * What the sub-account pages call on the panel that hosts them.
 */
public interface AccountPanelCallback {
    void switchPage(int index);

    void onAccountSelected(ViewFactory account);

    void onEnterGameSuccess();

    void retryLogin();

    boolean isDialogShowing();

    void dismissDialog();

    void cancelLogin();

    void updateLoginOptionInfo();
}
