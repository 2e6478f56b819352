package com.c3733.sdk.core.screenrecord.utils;

import android.media.MediaCodecInfo;

/**
 * Turns a "Profile-Level" name made of CodecProfileLevel constant names, e.g.
 * "AVCProfileHigh-AVCLevel41", into a CodecProfileLevel. "Default" or an unknown name gives null.
 */
public final class CodecProfileHelper {

    private CodecProfileHelper() {
    }

    public static MediaCodecInfo.CodecProfileLevel toProfileLevel(String name) {
        if (name == null || "Default".equals(name)) {
            return null;
        }
        String[] parts = name.split("-");
        if (parts.length != 2) {
            return null;
        }
        try {
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            level.profile = MediaCodecInfo.CodecProfileLevel.class.getField(parts[0]).getInt(null);
            level.level = MediaCodecInfo.CodecProfileLevel.class.getField(parts[1]).getInt(null);
            return level;
        } catch (Exception e) {
            return null;
        }
    }
}
