package com.c3733.sdk.core.model;

import org.json.JSONObject;

/** The game's vouchers: sums and counts of the game's own and the platform's ones. */
public class PaymentStats {
    public double sum;
    public double sSum;
    public int count;
    public int sCount;

    public PaymentStats(JSONObject json) {
        sum = json.optDouble("sum", 0);
        sSum = json.optDouble("s_sum", 0);
        count = json.optInt("count");
        sCount = json.optInt("s_count");
    }

    public int totalCount() {
        return count + sCount;
    }
}
