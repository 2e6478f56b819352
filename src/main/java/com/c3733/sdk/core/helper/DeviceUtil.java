/*
 * Static helpers that read device and app facts (date, a device UUID, serial number, MAC address,
 * version codes, signing-certificate MD5, network state, screen class) and send common system
 * intents for the image picker, email, media scan, clipboard and keyboard. Apart from the hex
 * digit table that md5Hex reads, no state is kept between calls. Several lookups choose their path
 * by Build.VERSION.SDK_INT. For example, getMacAddress uses WifiManager, a shell read of the wlan0
 * sysfs file, or the hardware address of the interface that holds the first non-loopback IPv4
 * address. Most failures are caught and become empty or null results. A missing package in the
 * version-code and signature lookups becomes a RuntimeException instead.
 */
package com.c3733.sdk.core.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 应用相关信息获取
 */
@SuppressLint("SimpleDateFormat")
public final class DeviceUtil {

    /**
     * Formats today's date as a zero-padded year-month-day string in the default time zone. A new
     * formatter is built on each call, so no SimpleDateFormat instance is shared between threads.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 获取设备唯一标识
     *
     * @param context
     * @return UUID
     */
    public static String getDeviceUuid(Context context) {
        // Each half of the UUID is the hashCode of a device value widened to long, so a negative
        // hash sign-extends into the top 32 bits. When the value is empty, a random long takes its
        // place, and the result then differs on every call.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        long left = TextUtils.isEmpty(androidId) ? new Random().nextLong() : androidId.hashCode();
        // getSerial returns an empty string when reading the serial throws, which sends this half
        // to the random fallback.
        String serialNo = getSerial();
        long right = TextUtils.isEmpty(serialNo) ? new Random().nextLong() : serialNo.hashCode();
        String id = new UUID(left, right).toString();
        SdkLog.log("uuid", androidId + ", " + left + ", " + serialNo + ", " + right + ", " + id);
        return id;
    }

    /**
     * Lowercase hex digits, indexed by a 4-bit nibble value from 0 to 15.
     */
    private static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * Returns the MD5 of the given bytes as 32 lowercase hex characters, or an empty string if the
     * digest cannot be computed.
     */
    private static String md5Hex(byte[] signature) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signature);

            byte[] buff = md.digest();
            char chars[] = new char[32];

            int k = 0;
            // An MD5 digest is 16 bytes, and each byte gives two characters, high nibble first.
            // For byte 0xAB (-85), promotion to int sign-extends it, then >>> 4 and & 0xf leave
            // 0xA, so the loop writes 'a' and then 'b'.
            for (int i = 0; i < 16; i++) {
                byte temp = buff[i];
                chars[k++] = hexDigits[temp >>> 4 & 0xf];
                chars[k++] = hexDigits[temp & 0xf];
            }
            str = new String(chars);
        } catch (Exception e) {
            str = "";
        }
        return str;
    }

    /**
     * Hides the keyboard for the view that currently has focus. With no focused view,
     * getCurrentFocus returns null, and the resulting exception is logged instead of thrown.
     */
    public static void hideKeyboard(Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            SdkLog.error(e);
        }
    }

    @SuppressLint("InlinedApi")
    public static void openImagePicker(Activity activity, int requestCode) {
        Intent intent;
        // The test is strictly above KITKAT, so KITKAT itself takes the GET_CONTENT branch.
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Variant for callers that already hold a window token, such as one taken from a specific
     * view; failures are logged.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            SdkLog.error(e);
        }
    }

    /**
     * 调用系统多媒体扫描
     *
     * @param path
     */
    public static void scanMediaFile(Context context, String path) {
        // The path is prefixed as given, so it must be an absolute file path. The broadcast asks
        // the media scanner to index that one file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        context.sendBroadcast(intent);
    }

    public static void sendEmail(Context context, String recipient, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI is answered only by email apps. If no app can handle
        // it, startActivity throws ActivityNotFoundException, which this method does not catch.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + recipient));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /**
     * 获取设备序列号
     *
     * @return 设备序列号
     */
    public static String getSerial() {
        String serial = "";
        // From Android O the serial comes from Build.getSerial, which throws SecurityException
        // without phone-state permission; the exception is logged and the empty string is
        // returned. Earlier versions read the Build.SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (Exception e) {
                SdkLog.error(e);
            }
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }

    public static void copyToClipboard(Context context, String text) {
        // 复制到剪贴板类
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符类型的ClipData
        ClipData mClipData = ClipData.newPlainText("simple text", text);
        // 将ClipData内容放到剪贴板上
        cm.setPrimaryClip(mClipData);
    }

    /** Registers a receiver that other apps' broadcasts reach too; Android 13 and later ask for that flag. */
    public static void registerExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * True whenever any active network exists, whether or not it is connected.
     * getActiveNetworkInfo returns null only when there is no default network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /** ConnectivityManager's type of the active network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        if (context == null) return -1;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** 2 on a tablet (large screen layout or bigger), 1 on a phone. */
    public static int getDeviceType(Context context) {
        // The masked size is 1 for small, 2 normal, 3 large and 4 xlarge. A large layout gives 3
        // >= 3, so the method returns 2.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取当前app的版本号
     *
     * @param context
     * @return 版本号
     */
    public static int getAppVersionCode(Context context) {
        // A null context skips the lookup and returns 0. A failed lookup for the app's own package
        // becomes an unchecked RuntimeException.
        int versionCode = 0;
        try {
            if (context != null)
                versionCode = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(DeviceUtil.class.getName()
                    + "the application not found");
        }
        return versionCode;
    }

    /**
     * 获取指定应用的版本号
     *
     * @param context
     * @param packageName
     * @return 版本号
     */
    @SuppressWarnings("unused")
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            // Reads another installed package's version code; a package that is not installed
            // becomes a RuntimeException.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(DeviceUtil.class.getName()
                    + "the application not found");
        }
    }

    /**
     * Runs cat on the wlan0 sysfs file and returns its first output line, trimmed. It returns null
     * when there is no output or the read throws IOException.
     */
    private static String getWlanMacFromShell() {
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader inputStreamReader = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(inputStreamReader);
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public static String getMacAddress(Context context) {
        // Chooses the source by version: below M, the WifiManager value; from M up to N, a shell
        // read of wlan0; from N on, the interface holding the local IPv4 address. Each path can
        // return null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getWifiMac(context);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return getWlanMacFromShell();
            } else {
                return getMacFromInterface();
            }
        }
    }

    /**
     * 签名摘要
     *
     * @param context
     * @param packageName
     * @return
     */
    @SuppressWarnings("unused")
    public static String getSignatureMd5(Context context, String packageName) {

        PackageInfo packageInfos;
        try {
            // Only the encoded bytes of the first signature are hashed, and md5Hex gives an empty
            // string if MD5 is unavailable. A package that is not installed becomes a
            // RuntimeException naming it.
            packageInfos = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Signature[] signs = packageInfos.signatures;

            return md5Hex(signs[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(DeviceUtil.class.getName()
                    + "the " + packageName + "'s application not found");
        }
    }

    /**
     * Returns the hardware address of the interface that owns the first non-loopback IPv4 address,
     * as uppercase colon-separated hex pairs. Any exception, including the one thrown when no such
     * address exists, leaves the result null.
     */
    private static String getMacFromInterface() {
        String macSerial = null;
        try {
            NetworkInterface iF = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] addr = iF.getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < addr.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                String s = Integer.toHexString(addr[i] & 0xFF);
                // 0 + s is string concatenation and pads one-digit bytes: 0x0A gives "a", which
                // becomes "0a", and upper-casing later turns it into "0A".
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            macSerial = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macSerial;
    }

    /**
     * A null context gives an empty string and missing connection info gives null. Otherwise the
     * WifiManager MAC is upper-cased with an English locale, so the case mapping does not depend
     * on the device language.
     */
    private static String getWifiMac(Context context) {
        if (context != null) {
            String macAdress = "";
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null;
            try {
                info = wifi.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info == null) {
                macAdress = null;
            } else {
                macAdress = info.getMacAddress();
                if (!TextUtils.isEmpty(macAdress)) {
                    macAdress = macAdress.toUpperCase(Locale.ENGLISH);
                }
            }

            return macAdress;
        } else {
            return "";
        }
    }

    /**
     * 获取本地的IP
     *
     * @return 第一个非回环的 IPv4 地址，没有时为 null
     */
    private static InetAddress getLocalInetAddress() {
        // The inner loop keeps ip only for a non-loopback address whose text has no colon, which
        // means IPv4. Every other address resets ip to null, so ip is non-null after the loop only
        // on success, and the outer loop then stops at that interface.
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (true) {
                    if (en_ip.hasMoreElements()) {
                        ip = en_ip.nextElement();
                        if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(":"))
                            break;
                        ip = null;
                    } else {
                        break;
                    }
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

}
