package com.c3733.sdk.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * Class loaders for jars copied into the app's "libs" directory, kept by name.
 */
public final class DexLoader {
    private static DexLoader instance;

    private final Map<String, ClassLoader> loaders = new HashMap<>();

    public static synchronized DexLoader getInstance() {
        if (instance == null) {
            instance = new DexLoader();
        }
        return instance;
    }

    public static String getLibsDir(Context context) {
        return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public void addLoader(Context context, String name, String jarPath) throws Exception {
        if (!new File(jarPath).exists()) throw new java.io.FileNotFoundException(jarPath);
        loaders.put(name, new DexClassLoader(jarPath, context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
                null, context.getClassLoader()));
    }

    public void addLoader(String name, String jarPath) {
        loaders.put(name, new DexClassLoader(jarPath, null, null, DexLoader.class.getClassLoader()));
    }

    public Class<?> loadClass(String name, String className) throws ClassNotFoundException {
        ClassLoader loader = loaders.get(name);
        if (loader == null) throw new ClassNotFoundException(name + ": " + className);
        return loader.loadClass(className);
    }
}
