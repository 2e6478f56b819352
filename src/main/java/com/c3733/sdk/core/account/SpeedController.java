package com.c3733.sdk.core.account;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.SdkLog;
import com.garnorio.tools.app.NativeLoader;
import com.garnorio.tools.app.speed;

import java.lang.reflect.Method;

/**
 * Singleton that forwards a speed level of 0 to 20 to one of four backends chosen by type.
 * Backends 2 to 4 are reached through reflection, and their failures are only printed.
 */
public final class SpeedController {
    private static final SpeedController instance = new SpeedController();
    // 1: native lib, 2: SoManager plugin, 3: JNItest plugin, 4: NativeHelper accelerator
    private int type = 3;
    /**
     * These are filled only by initBackend. Until it runs, setSpeed and setEnabled do nothing for
     * types 2 to 4.
     */
    private Method nativeUpdateSpeedMethod, speedMethod, soUpdateMethod;
    private Object nativeHelper;
    /**
     * Holds the raw level of 0 to 20. Backends receive ceilHalf of it, so the backend range is 0
     * to 10.
     */
    private int level = 1;
    private boolean enabled = true;

    private SpeedController() {
    }

    public static synchronized SpeedController getInstance() {
        return instance;
    }

    /**
     * Halves and rounds up for non-negative input: 5 gives 3, 4 gives 2, 0 gives 0.
     */
    private static int ceilHalf(int v) {
        int half = v / 2;
        if (v % 2 > 0) {
            half++;
        }
        return half;
    }

    public final void setSpeed(int level) {
        // Out-of-range values are dropped and the stored level is left unchanged.
        if (level < 0 || level > 20) {
            return;
        }
        // The raw level is stored before halving, so increase and decrease step one raw unit. Two
        // raw steps move the backend value by one.
        this.level = level;
        level = ceilHalf(level);
        SdkLog.debug("setSpeed", String.format("type:%d,level:%d", type, level));
        switch (type) {
            case 2:
                if (soUpdateMethod != null) {
                    try {
                        soUpdateMethod.invoke(null, GameSDK.defaultSDK().getContext(), enabled ? level : 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (speedMethod != null) {
                    try {
                        // While disabled, JNItest receives 1.0 whatever the level is.
                        speedMethod.invoke(null, (float) (enabled ? level : 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                if (nativeHelper != null && nativeUpdateSpeedMethod != null) {
                    try {
                        // NativeHelper receives ten times the halved level: raw 7 gives 4, which
                        // is sent as 40. While disabled it receives 1.
                        nativeUpdateSpeedMethod.invoke(nativeHelper, enabled ? level * 10 : 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                speed.a(enabled ? level : 1);
                break;
        }
    }

    /**
     * Re-sends the stored level, or 1 when disabled, to the current backend. The stored level
     * itself is not touched.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        SdkLog.debug("" + type);
        int level = ceilHalf(this.level);
        switch (type) {
            case 2:
                if (soUpdateMethod != null) {
                    try {
                        soUpdateMethod.invoke(null, GameSDK.defaultSDK().getContext(), !enabled ? 1 : level);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (speedMethod != null) {
                    try {
                        speedMethod.invoke(null, (float) (!enabled ? 1 : level));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                if (nativeHelper != null && nativeUpdateSpeedMethod != null) {
                    try {
                        nativeUpdateSpeedMethod.invoke(nativeHelper, enabled ? level * 10 : 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                speed.a(!enabled ? 1 : level);
                break;
        }
    }

    // Looks up the backend for the current type and falls back to the next one when it is missing
    public final void initBackend() {
        // The fallback order is 4, then 3, then 2, then 1. Each failing step rewrites type and
        // recurses, so type ends at the first backend whose class loads.
        switch (type) {
            case 1:
                NativeLoader.getInstance().extractLibsAsync(GameSDK.defaultSDK().getContext());
                break;
            case 2:
                try {
                    Class<?> cc = Class.forName("com.gh.plugin.SoManager");
                    Method[] methods = cc.getMethods();
                    for (Method method : methods) {
                        // Takes the first public method named update. Overloads are not told
                        // apart.
                        if (method != null && "update".equals(method.getName())) {
                            soUpdateMethod = method;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a thrown exception triggers the fallback. A loaded class without the
                    // method keeps type 2 with a null method.
                    if (soUpdateMethod == null) {
                        type = 1;
                        NativeLoader.getInstance().extractLibsAsync(GameSDK.defaultSDK().getContext());
                    }
                }
                break;
            case 3:
                try {
                    Class<?> cc = Class.forName("com.xmyueyou.cydiat.JNItest");
                    Method[] methods = cc.getMethods();
                    for (Method method : methods) {
                        if (method != null && "changespped".equals(method.getName())) {
                            speedMethod = method;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 2;
                    initBackend();
                }
                break;
            case 4:
                try {
                    Class<?> cc = Class.forName("com.gh.accelerator.NativeHelper");
                    // Both lookups need exact names, and nativeUpdateSpeed must take a primitive
                    // int. A failure at any step falls back to type 3.
                    Method m = cc.getDeclaredMethod("getInstance");
                    nativeHelper = m.invoke(null);
                    nativeUpdateSpeedMethod = cc.getDeclaredMethod("nativeUpdateSpeed", int.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 3;
                    initBackend();
                }
                break;
        }
    }

    /**
     * Reports whether the current type's backend resolved. For type 1 this calls loadLibraries on
     * every check.
     */
    public final boolean isAvailable() {
        boolean result = false;
        switch (type) {
            case 2:
                result = soUpdateMethod != null;
                break;
            case 3:
                result = speedMethod != null;
                break;
            case 4:
                result = nativeHelper != null && nativeUpdateSpeedMethod != null;
                break;
            case 1:
                result = NativeLoader.getInstance().loadLibraries();
                break;
        }
        return result;
    }

    public final int increaseSpeed() {
        // At 20 this returns without calling setSpeed.
        if (level == 20) {
            return 20;
        }
        setSpeed(++level);
        return level;
    }

    public final int decreaseSpeed() {
        // At 0 this returns without calling setSpeed.
        if (level == 0) {
            return 0;
        }
        setSpeed(--level);
        return level;
    }
}
