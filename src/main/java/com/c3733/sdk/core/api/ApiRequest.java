/*
 * Collects the parameters of one SDK API call as strings, which are filled through setters and
 * then turned into a JSON object by toJson or a query string by toQueryString. Almost every field
 * starts as an empty string; isNew, loginType, serial, manufacturer and sdkInt instead start with
 * a fixed or device value. The two outputs differ: toJson sends every field, while toQueryString
 * sends a subset in a fixed order and names the from field d.
 */
package com.c3733.sdk.core.api;

import android.os.Build;

import java.io.Serializable;

import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only String fields, so a whole instance can go through Java serialization as it is.
 */
public final class ApiRequest implements Serializable {
    private String paramA = "";
    private String paramB = "";
    private String paramC = "";
    /**
     * Sent under the key from by toJson but under d by toQueryString, where it sits between c and
     * e.
     */
    private String from = "";
    private String paramE = "";
    private String paramF = "";
    private String paramG = "";
    private String paramH = "";
    private String paramI = "";
    private String paramJ = "";
    private String paramK = "";
    private String paramL = "";
    private String paramM = "";
    private String paramN = "";
    private String paramO = "";
    private String paramP = "";
    private String paramQ = "";
    private String paramR = "";
    private String paramS = "";
    private String paramT = "";
    private String paramU = "";
    private String paramV = "";
    private String paramW = "";
    private String paramX = "";
    private String paramY = "";
    private String paramZ = "";
    private String paramAz = "";
    private String paramAb = "";
    private String paramAc = "";
    private String paramAi = "";
    private String paramAk = "";
    private String xhId = "";
    /**
     * No setter in this class changes isNew, so every toJson output carries "1" under isNew.
     */
    private String isNew = "1";
    private String uuid = "";
    private String versionCode = "";
    private String sdkVersion = "";
    private String gameId = "";
    /**
     * serial and manufacturer are taken once, when the object is built, and no setter replaces
     * them.
     */
    private String serial = DeviceUtil.getSerial();
    private String manufacturer = Build.MANUFACTURER;
    private String mac = "";
    /**
     * Stays "0" unless setLoginType is called.
     */
    private String loginType = "0";
    private String smsCode = "";

    private String s1 = "";
    private String s2 = "";

    /**
     * The platform API level as text, e.g. level 30 becomes "30"; fixed at construction.
     */
    private String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
    private String tsv = "";
    private String sign = "";
    private String token = "";
    private String onceToken = "";
    private String channel = "";

    /**
     * Each setter only assigns; nothing is checked or trimmed, so null or empty strings pass
     * straight into both outputs.
     */
    public void setParamX(String x) {
        paramX = x;
    }

    public void setParamY(String y) {
        paramY = y;
    }

    public void setParamZ(String z) {
        paramZ = z;
    }

    public void setParamAz(String az) {
        paramAz = az;
    }

    public void setTsv(String newTsv) {
        tsv = newTsv;
    }

    public void setUuid(String newUuid) {
        uuid = newUuid;
    }

    public void setVersionCode(String version) {
        versionCode = version;
    }

    public void setSdkVersion(String sv) {
        sdkVersion = sv;
    }

    public void setGameId(String gid) {
        gameId = gid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnceToken(String onceToken) {
        this.onceToken = onceToken;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSign(String newSign) {
        sign = newSign;
    }

    /**
     * Builds a fresh JSONObject on each call, mapping each field to a short key such as a, vc, gid
     * or xh_id. Android's JSONObject.put drops the key when the value is null, so a field set to
     * null by a setter is left out of the output instead of being sent empty.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", paramA);
            json.put("b", paramB);
            json.put("c", paramC);
            json.put("e", paramE);
            json.put("f", paramF);
            json.put("g", paramG);
            json.put("h", paramH);
            json.put("i", paramI);
            json.put("j", paramJ);
            json.put("k", paramK);
            json.put("l", paramL);
            json.put("m", paramM);
            json.put("n", paramN);
            json.put("o", paramO);
            json.put("p", paramP);
            json.put("q", paramQ);
            json.put("r", paramR);
            json.put("s", paramS);
            json.put("t", paramT);
            json.put("u", paramU);
            json.put("v", paramV);
            json.put("w", paramW);
            json.put("x", paramX);
            json.put("y", paramY);
            json.put("z", paramZ);
            json.put("az", paramAz);
            json.put("ab", paramAb);
            json.put("ac", paramAc);
            json.put("ai", paramAi);
            json.put("ak", paramAk);
            json.put("tsv", tsv);
            json.put("sign", sign);
            json.put("xh_id", xhId);
            json.put("from", from);
            json.put("isNew", isNew);
            json.put("uuid", uuid);
            json.put("serial", serial);
            json.put("manufacturer", manufacturer);
            json.put("vc", versionCode);
            json.put("sv", sdkVersion);
            json.put("gid", gameId);
            json.put("mac", mac);
            json.put("login_type", loginType);
            json.put("sms_code", smsCode);
            json.put("s1", s1);
            json.put("s2", s2);
            json.put("sdk_int", sdkInt);
            json.put("token", token);
            json.put("onceToken", onceToken);
            json.put("channel", channel);
        } catch (JSONException e) {
            SdkLog.logException(e);
        }

        return json;
    }

    /**
     * paramAk is sent only by toJson, under ak.
     */
    public void setParamAk(String paramAk) {
        this.paramAk = paramAk;
    }

    /**
     * Joins a subset of fields as key=value pairs with & in a fixed order, e.g. paramA "1" and
     * from "x" with the rest empty gives a=1&b=&c=&d=x&e=... ending in &sdk_int=30. Values are
     * appended as they are, and a null field appears as the text null because StringBuilder.append
     * writes null that way.
     */
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        builder.append("a=").append(paramA).append("&b=").append(paramB).append("&c=").append(paramC);
        builder.append("&d=").append(from).append("&e=").append(paramE).append("&f=").append(paramF);
        builder.append("&g=").append(paramG).append("&h=").append(paramH).append("&i=").append(paramI);
        builder.append("&j=").append(paramJ).append("&k=").append(paramK).append("&l=").append(paramL);
        builder.append("&m=").append(paramM).append("&n=").append(paramN).append("&o=").append(paramO);
        builder.append("&p=").append(paramP).append("&q=").append(paramQ).append("&r=").append(paramR);
        builder.append("&s=").append(paramS).append("&t=").append(paramT).append("&u=").append(paramU);
        builder.append("&v=").append(paramV).append("&w=").append(paramW).append("&x=").append(paramX);
        // az, ai and ak are left out of this string, so ab follows z directly and tsv follows ac.
        builder.append("&y=").append(paramY).append("&z=").append(paramZ).append("&ab=").append(paramAb).append("&ac=").append(paramAc).append("&tsv=").append(tsv);
        // Of the device and session fields only vc, sv, gid, mac, s1 and s2 are included; sign,
        // token, onceToken, channel, uuid, serial and the rest appear only in toJson.
        builder.append("&vc=").append(versionCode).append("&sv=").append(sdkVersion).append("&gid=").append(gameId).append("&mac=").append(mac).append("&s1=").append(s1).append("&s2=").append(s2);
        // sdk_int is always last and no trailing & is added.
        builder.append("&sdk_int=").append(sdkInt);
        return builder.toString();
    }

    public void setParamB(String b) {
        this.paramB = b;
    }

    public void setParamC(String c) {
        this.paramC = c;
    }

    public void setXhId(String xhId) {
        this.xhId = xhId;
    }

    public void setParamE(String e) {
        this.paramE = e;
    }

    public void setParamF(String f) {
        this.paramF = f;
    }

    public void setParamAi(String paramAi) {
        this.paramAi = paramAi;
    }

    public void setParamG(String g) {
        this.paramG = g;
    }

    public void setParamH(String h) {
        this.paramH = h;
    }

    public void setParamI(String i) {
        this.paramI = i;
    }

    public void setParamK(String k) {
        this.paramK = k;
    }

    public void setParamL(String l) {
        this.paramL = l;
    }

    public void setParamAb(String paramAb) {
        this.paramAb = paramAb;
    }

    public void setParamM(String m) {
        this.paramM = m;
    }

    public void setParamP(String p) {
        this.paramP = p;
    }

    public void setParamQ(String q) {
        this.paramQ = q;
    }

    public void setParamR(String r) {
        this.paramR = r;
    }

    public void setParamS(String s) {
        this.paramS = s;
    }

    public void setParamA(String a) {
        this.paramA = a;
    }

    public void setFrom(String v) {
        this.from = v;
    }

    public void setParamN(String n) {
        this.paramN = n;
    }

    public void setParamO(String o) {
        this.paramO = o;
    }

    public void setParamT(String t) {
        this.paramT = t;
    }

    public void setParamU(String u) {
        this.paramU = u;
    }

    public void setParamV(String v) {
        this.paramV = v;
    }

    public void setParamW(String w) {
        this.paramW = w;
    }
}
