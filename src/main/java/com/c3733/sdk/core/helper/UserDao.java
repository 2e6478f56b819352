/*
 * Stores the saved login accounts as one JSON array, encoded with SdkHelper.encodeText, in a file
 * under the app's files directory, and reads it back for lookups. Every method reloads the whole
 * file through loadAll, so that file is the only shared state. saveInfo puts the given account
 * first and drops stored entries with the same accountId, so index 0 is the latest save; it also
 * copies the file to a legacy path. migrateLegacyInfo copies the legacy file in when the current
 * one is missing. getInfoFilePath needs GameSDK's context to be set.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.model.Account;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserDao {

    /**
     * Although it starts with a slash, getInfoFilePath appends it below getFilesDir.
     */
    private static final String baseDir = "/data/com/c3733/game/sdk";

    public static void saveInfo(Account newuser) {

        if (newuser != null) {
            List<Account> users = loadAll();

            JSONArray users2save = new JSONArray();

            String newUserId = newuser.accountId;
            // The new account goes first. Any stored entry with the same accountId is skipped, so
            // saving the same account twice never duplicates it. newUserId must be non-null
            // because equals is called on it.
            users2save.put(newuser.toJson());

            if (users != null && !users.isEmpty()) {
                for (Account oldUser : users) {
                    if (!newUserId.equals(oldUser.accountId)) {
                        users2save.put(oldUser.toJson());
                    }
                }
            }

            String content = SdkHelper.encodeText(users2save.toString());
            FileUtils.writeBytes(content.getBytes(), getInfoFilePath());

            //写入到旧版本文件中
            Context context = GameSDK.defaultSDK().getContext();
            // The stored text is copied unchanged, still encoded, to the legacy private directory.
            if (new File(getInfoFilePath()).exists()) {
                String str = FileUtils.readFileToString(getInfoFilePath());
                FileUtils.writeBytes(str.getBytes(), getInfoPath(context));
            }
        }
    }

    public static void removeInfo(Account userInfo) {

        if (userInfo != null) {
            List<Account> savedUsers = loadAll();
            // When nothing is stored, nothing is written. Removing the only account writes an
            // encoded empty array.
            if (savedUsers != null && !savedUsers.isEmpty()) {

                JSONArray users2save = new JSONArray();

                for (Account oldUser : savedUsers) {
                    if (!userInfo.accountId.equals(oldUser.accountId)) {
                        users2save.put(oldUser.toJson());
                    }
                }

                String content = SdkHelper.encodeText(users2save.toString());
                FileUtils.writeBytes(content.getBytes(), getInfoFilePath());
            }
        }
    }

    public static List<Account> loadAll() {
        List<Account> list = null;
        String content = FileUtils.readFileToString(getInfoFilePath());
        // Blank content returns null. An unparseable array leaves an empty list, and a bad element
        // is skipped on its own. Callers therefore see both null and empty lists.
        if (!SdkHelper.isBlank(content)) {
            content = SdkHelper.decodeText(content);

            list = new ArrayList<>();
            try {

                JSONArray array = new JSONArray(content);
                int n = array.length();
                for (int i = 0; i < n; i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        list.add(new Account(json));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static Account getFirstInfo() {
        Account user = null;

        List<Account> list = loadAll();
        if (list != null && !list.isEmpty()) {
            // Index 0 is the most recently saved account.
            user = list.get(0);
        }

        return user;
    }

    public static Account findByAccount(String account) {
        Account acct = null;
        if (!SdkHelper.isBlank(account)) {
            List<Account> list = loadAll();
            if (list != null) {
                for (Account item : list) {
                    if (account.equals(item.accountId)) {
                        acct = item;
                        break;
                    }
                }
            }
        }
        return acct;
    }

    public static Account findByKeys(String nickname, String password) {
        Account acct = null;
        List<Account> list = loadAll();
        if (list != null && !list.isEmpty()) {
            for (Account item : list) {
                // Both arguments must be non-null. An account matches only when the nickname and
                // the stored password are both equal.
                if (nickname.equals(item.nickname) && password.equals(item.password)) {
                    acct = item;
                    break;
                }
            }
        }
        return acct;
    }

    public static Account findByNickname(String nickname) {
        Account acct = null;
        List<Account> list = loadAll();
        if (list != null && !list.isEmpty()) {
            for (Account item : list) {
                if (nickname.equals(item.nickname)) {
                    acct = item;
                    break;
                }
            }
        }
        return acct;
    }


    public static void migrateLegacyInfo(Context context) {
        File file = new File(getInfoFilePath());
        // Runs only when the current file is absent, so it never overwrites newer data. The
        // content is copied unchanged, so both files share the same encoding.
        if (!file.exists()) {
            File legacyFile = new File(getInfoPath(context));
            if (legacyFile.exists()) {
                String str = FileUtils.readFileToString(legacyFile.getAbsolutePath());
                FileUtils.writeBytes(str.getBytes(), file.getAbsolutePath());
            }
        }
    }

    private static String getInfoFilePath() {
        // Kept in the app's own files: shared storage would let other apps read the passwords.
        return GameSDK.defaultSDK().getContext().getFilesDir().getAbsolutePath() + baseDir + "/info.json";
    }

    private static String getInfoPath(Context context) {
        // This local baseDir shadows the class field. The legacy file lives in the app's private
        // "user" directory.
        String baseDir = context.getDir("user", Context.MODE_PRIVATE).getAbsolutePath();
        return baseDir + "/info.json";
    }

}
