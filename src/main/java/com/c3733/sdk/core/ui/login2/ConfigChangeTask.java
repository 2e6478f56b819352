package com.c3733.sdk.core.ui.login2;

/**
 * After a rotation, swaps in the panel that fits the new orientation.
 */
final class ConfigChangeTask implements Runnable {
    private LoginDialog owner;

    ConfigChangeTask(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.removeAllViews();
        owner.addView(owner.selectPanel(), -1, -1);
    }
}
