/*
 * Keeps the remembered accounts as one JSON array string under a single preference key through
 * SPUtils. Every call reads and parses the whole list again, so a change made by one call is seen
 * by the next. Saving removes any entry with the same name and then appends the new one, which
 * keeps names unique and puts the latest login last.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

import com.fendatro.SDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.model.LoginInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cached accounts, oldest first and the latest last.
 */
public class LoginInfoUtils {
    private static final String KEY = "login_info_cache";

    public static List<LoginInfo> getLoginInfoFormCache() {
        String json = (String) SPUtils.get(SDK.getInstance().getContext(), KEY, "[]");
        // An empty store reads as [], giving an empty list; copying into an ArrayList makes the
        // fixed-size Arrays.asList view modifiable for removeIf and add.
        return new ArrayList<>(Arrays.asList(JsonUtils.fromJson(json, LoginInfo[].class)));
    }

    public static LoginInfo getLoginInfoMatchedInCatch(String u) {
        for (LoginInfo info : getLoginInfoFormCache()) {
            // The first exact, case-sensitive match wins, though saving keeps names unique anyway.
            if (info.getU().equals(u)) {
                return info;
            }
        }
        return null;
    }

    public static void delAccountFormCatch(Context context, String u) {
        List<LoginInfo> infos = getLoginInfoFormCache();
        infos.removeIf(info -> info.getU().equals(u));
        SPUtils.put(context, KEY, JsonUtils.toJson(infos));
    }

    public static void saveLoginInfoToCache(Context context, LoginInfo loginInfo, boolean savePsd) {
        // Deleting first and then re-reading moves an existing account to the end instead of
        // duplicating it; for example, the cache [alice, bob] becomes [bob, alice] after alice is
        // saved. apply updates the in-memory preferences at once, so the re-read sees the
        // deletion.
        delAccountFormCatch(context, loginInfo.getU());
        List<LoginInfo> infos = getLoginInfoFormCache();
        // Without savePsd the stored copy has an empty password and keeps the other three fields.
        infos.add(savePsd ? loginInfo : new LoginInfo(loginInfo.getU(), "", loginInfo.getLoginWay(), loginInfo.getIconId()));
        SPUtils.put(context, KEY, JsonUtils.toJson(infos));
    }
}
