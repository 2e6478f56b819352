package com.garnorio.tools.app;

import android.content.Context;

/**
 * Copies the bundled native libraries into place.
 */
final class ExtractTask implements Runnable {
    private NativeLoader loader;
    private Context context;

    ExtractTask(NativeLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        NativeLoader.extractLibs(loader, context);
    }
}
