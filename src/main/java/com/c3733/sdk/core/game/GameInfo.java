package com.c3733.sdk.core.game;

import org.json.JSONObject;

/**
 * The game as the game-info reply after init describes it.
 */
public class GameInfo {
    private static final GameInfo instance = new GameInfo();

    private int classId;

    public static GameInfo getInstance() {
        return instance;
    }

    public void parse(JSONObject data) {
        classId = data.optInt("classid");
    }

    /** The game's category, which the feedback page files reports under. */
    public int getClassId() {
        return classId;
    }
}
