package com.c3733.sdk.listener;

public interface OnExitListener {
    void onExit();

    void onBackGame();
}
