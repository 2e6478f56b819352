package com.c3733.sdk.params;

/**
 * What the game pays for; pay_id, order_id and pay_token come back with the created order, pay_params
 * from the pay page.
 */
public class PayParams {
    public double amount;
    public String pay_id;
    public String order_id;
    public String pay_token;
    public String pay_params;

    @Override
    public String toString() {
        return "PayParams{amount=" + amount + ", pay_id=" + pay_id + ", order_id=" + order_id
                + ", pay_token=" + pay_token + ", pay_params=" + pay_params + "}";
    }
}
