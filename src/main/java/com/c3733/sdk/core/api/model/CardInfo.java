package com.c3733.sdk.core.api.model;

import org.json.JSONObject;

/**
 * One gift card of the game ("22" = recharge gift). cardNo is set once the player has claimed it.
 */
public final class CardInfo {
    public String id;
    public String name;
    public String type;
    public String description;
    public String usage;
    public String qqGroup;
    public String cardNo;
    public String code;
    public int receivedCount;
    public int remainPercent;

    public CardInfo(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        type = json.optString("type");
        description = json.optString("description");
        usage = json.optString("usage");
        qqGroup = json.optString("qq_group");
        cardNo = json.optString("card_no");
        code = json.optString("cardpass");
        receivedCount = json.optInt("received_count");
        remainPercent = json.optInt("remain_percent");
    }
}
