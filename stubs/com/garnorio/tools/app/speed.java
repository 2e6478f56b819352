/*
 * Stand-in for the Java side of the speed tool's native library libspeed.so, which can't be had
 * here. The JNI binding needs exactly this class name and a(int): the game's time multiplier.
 */
package com.garnorio.tools.app;

public class speed {
    public static native void a(int level);
}
