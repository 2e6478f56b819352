/*
 * Stand-in for the Java side of the speed tool's native library libspeed.so, which can't be had
 * here: a plain class with the JNI name and a(int) (the game's time multiplier, 0-10) that only
 * keeps the last level it was given in `level`.
 */
package com.garnorio.tools.app;

public class speed {
    public static volatile int level = -1;

    public static void a(int level) {
        speed.level = level;
    }
}
