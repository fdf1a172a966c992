/*
 * Static entry points that forward game calls to the API singleton, always passing
 * UnityPlayer.currentActivity. Pay and ReportUser first parse a JSON string into PayParams or
 * UserExtraData. GetChannel caches the channel, and GetSDKInit sends sdkInit back to Unity as a
 * message.
 */
package com.fendatro.demo;

import com.unity3d.player.UnityPlayer;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.API;

import org.json.JSONObject;

public class FendatroBridge {

    /**
     * Null or empty means not fetched yet; a null channel from API is stored as "", so it is
     * fetched again on every call until a non-empty one arrives.
     */
    public static String cachedChannel = "";
    /**
     * Held as a string because UnitySendMessage only takes strings; this class never assigns it.
     */
    public static String sdkInit = "false";
    public static String GetChannel() {
        if (cachedChannel == null || cachedChannel.length() == 0) {
            String channel = API.getInstance().getChannel();
            if (channel == null)
                channel = "";
            cachedChannel = channel;
        }
        return cachedChannel;
    }

    public static void GetSDKInit() {
        // Sends the value to method SDKInit on the Unity object named "SDK".
        UnityPlayer.UnitySendMessage("SDK", "SDKInit", sdkInit);
    }

    public static void Login() {
        API.getInstance().login(UnityPlayer.currentActivity);
    }

    public static void Logout() {
        API.getInstance().logout(UnityPlayer.currentActivity);
    }

    public static void Pay(String str) {
        try {
            JSONObject json = new JSONObject(str);

            // Every field must be a JSON string. For example, {"money":6} fails the String cast,
            // and the payment fails with result 11.
            int money = Integer.parseInt((String) json.get("money"));
            String product = (String) json.get("product");
            String productName = (String) json.get("productName");
            String productDesc = (String) json.get("productDesc");

            String roleId = (String) json.get("roleId");
            String roleName = (String) json.get("roleName");
            String serverId = (String) json.get("serverId");
            String serverName = (String) json.get("serverName");

            String ext = (String) json.get("ext");
            PayParams params = new PayParams();
            // Buy count is fixed at 1, role level at 0 and vip at "0", whatever the JSON holds.
            params.setBuyNum(1);
            params.setExtension(ext);
            // A money of 0 is sent as price 1: "money":"0" gives 1 and "money":"6" gives 6.
            // Negative values pass through unchanged.
            if (money == 0) {
                params.setPrice(1);
            } else {
                params.setPrice(money);
            }
            params.setProductId(product);
            params.setProductName(productName);
            params.setProductDesc(productDesc);
            params.setRoleId(roleId);
            params.setRoleLevel(0);
            params.setRoleName(roleName);
            params.setServerId(serverId);
            params.setServerName(serverName);
            params.setVip("0");

            API.getInstance().pay(UnityPlayer.currentActivity, params);
        } catch (Exception e) {
            // Bad JSON, a missing key, a non-string value or an unparsable number all end here:
            // pay is never called, and result 11 is reported with the exception message.
            SDK.getInstance().onResult(11, e.getMessage());
        }
    }

    public static void ReportUser(String str) {

        UserExtraData userExtraData = new UserExtraData();
        try {
            JSONObject json = new JSONObject(str);

            // These three numbers are parsed before any setter runs, so a failure here leaves
            // every JSON field unset.
            int dataType = Integer.parseInt((String) json.get("type"));
            long roleCreateTime = Long.parseLong((String) json.get("roleCreateTime"));
            long onlineTime = Long.parseLong((String) json.get("onlineTime"));

            // fields are set one by one, so values read before a failing key are kept
            userExtraData.setDataType(dataType);
            userExtraData.setAdditionalParameters((String) json.get("addition"));
            userExtraData.setEventType((String) json.get("eventType"));
            userExtraData.setServerID((String) json.get("serverId"));
            userExtraData.setServerName((String) json.get("serverName"));
            userExtraData.setRoleName((String) json.get("roleName"));
            userExtraData.setRoleID((String) json.get("roleId"));
            userExtraData.setMoneyNum((String) json.get("moneyNum"));
            userExtraData.setRoleCreateTime(roleCreateTime);
            userExtraData.setGuildId((String) json.get("guildId"));
            // The guild name is read from the key "guildIdName", not "guildName".
            userExtraData.setGuildName((String) json.get("guildIdName"));
            userExtraData.setGuildLeader((String) json.get("guildLeader"));
            userExtraData.setBalance((String) json.get("balance"));
            userExtraData.setTotalPayAmount((String) json.get("payAmount"));
            userExtraData.setTotalOnlineTime(onlineTime);
            userExtraData.setRoleLevel((String) json.get("level"));


        } catch (Exception e) {
        }

        // These defaults are set after the try, whatever the parse outcome, and no JSON key feeds
        // them.
        userExtraData.setGuildLevel("0");
        userExtraData.setPower(0L);
        userExtraData.setOccupationId("");
        userExtraData.setOccupationName("");
        userExtraData.setSex("");
        userExtraData.setVip(0);
        userExtraData.setRoleGradeDesc("");
        userExtraData.setRoleGradeUTime(0L);
        // Called even when str was not valid JSON, in which case only the defaults above are set.
        API.getInstance().reportUserInfo(UnityPlayer.currentActivity, userExtraData);
    }

    public static void PrivateDomain() {
        API.getInstance().openPrivateField(UnityPlayer.currentActivity);
    }
}
