package com.c3733.sdk.listener;

public class PaymentInfo {
    public double amount;
    public String msg;
}
