package com.garnorio.tools.app;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class NativeLoader {
    static {
        NativeLoader.class.getSimpleName();
        // The field below has no initializer, so this assignment is the value getInstance returns.
        instance = new NativeLoader();
    }

    private static NativeLoader instance;
    private boolean loaded;
    private boolean loadAttempted;

    String[] libPaths = {
            "",
            ""
    };
    String[] libNames = {
            "libsubstrate.so",
            "libspeed.so"
    };

    /**
     * Bound to the looper of the thread that first touches this class, so that thread needs a
     * Looper.
     */
    private Handler handler = new Handler();

    private NativeLoader() {
    }

    public static NativeLoader getInstance() {
        return instance;
    }

    // Copies the bundled native libraries into files/cc, taking the 3D set for Unity games.
    static void extractLibs(NativeLoader loader, Context context) {
        String dir = context.getFilesDir().getAbsolutePath() + "/cc";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        boolean unity = isUnity();
        Log.i("SdkTools", "isUnity=" + unity);
        for (int i = 0; i < loader.libNames.length; i++) {
            try {
                InputStream in;
                if (unity) {
                    String libName = loader.libNames[i];
                    in = loader.getClass().getResourceAsStream("/com/c3733/sdk/core/resource/so/so3d/" + libName);
                } else {
                    String libName = loader.libNames[i];
                    in = loader.getClass().getResourceAsStream("/com/c3733/sdk/core/resource/so/so2d/" + libName);
                }
                // Set before copying, so the path is filled in even when the copy fails.
                loader.libPaths[i] = dir + "/" + loader.libNames[i];
                File libFile = new File(loader.libPaths[i]);
                FileOutputStream out = new FileOutputStream(libFile);
                try {
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    in.close();
                    out.close();
                } catch (Exception e) {
                    SdkLog.logException(e);
                }
            } catch (Exception e) {
                SdkLog.logException(e);
            }
        }
    }

    // A Unity game ships libunity.so in one of the app's lib directories.
    static boolean isUnity() {
        boolean isUnity = false;
        File parent = GameSDK.defaultSDK().getActivityContext().getFilesDir().getParentFile();
        if (parent != null && parent.exists()) {
            File[] files = parent.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Checks every lib-prefixed directory; the break leaves only the current one.
                    if (file.isDirectory() && file.getName().startsWith("lib")) {
                        File[] libFiles = file.listFiles();
                        if (libFiles != null) {
                            for (File libPath : libFiles) {
                                if ("libunity.so".equals(libPath.getName())) {
                                    isUnity = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isUnity;
    }

    public final void extractLibsAsync(Context context) {
        // The copy runs later on the handler's thread, not on a background thread.
        handler.post(new ExtractTask(this, context));
    }

    public final boolean loadLibraries() {
        // One attempt only: a call before extraction finishes gets the same cached result from
        // then on.
        if (loadAttempted) {
            return loaded;
        }

        loadAttempted = true;
        try {
            // Loaded first and in this order; if either load fails, loaded ends false.
            System.load(libPaths[0]);
            loaded = true;

            System.load(libPaths[1]);
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.logException(e);
            loaded = false;
        }

        return loaded;
    }
}
