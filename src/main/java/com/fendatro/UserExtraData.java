/*
 * Carries a role report for API.reportUserInfo, which converts the object with Gson and posts
 * every field as a parameter named exactly as the field, with its value as text. There are only
 * setters because nothing reads the fields directly, so renaming a field renames the posted key.
 */
package com.fendatro;

/**
 * The role data of a report; API.reportUserInfo posts its fields as they are named here.
 */
public class UserExtraData {
    /**
     * Numeric fields (int and long) are always sent, so one never set goes out as 0. A String
     * field left null is skipped, because Gson leaves out nulls by default.
     */
    private int dataType;
    private String additionalParameters;
    private String eventType;
    private String serverID;
    private String serverName;
    private String roleName;
    private String roleID;
    private String moneyNum;
    /**
     * A long is posted as its full decimal text; for example, 12345 becomes the parameter value
     * 12345.
     */
    private long roleCreateTime;
    private String guildId;
    private String guildName;
    private String guildLeader;
    private String balance;
    private String totalPayAmount;
    private long totalOnlineTime;
    /**
     * roleLevel is a String here while PayParams keeps it as an int. Both reach the server as
     * text.
     */
    private String roleLevel;
    private String guildLevel;
    private long power;
    private String occupationId;
    private String occupationName;
    private String sex;
    /**
     * vip is an int here but a String in PayParams. An unset vip here posts 0, while an unset one
     * in PayParams is not posted at all.
     */
    private int vip;
    private String roleGradeDesc;
    private long roleGradeUTime;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalOnlineTime(long totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRoleGradeDesc(String roleGradeDesc) {
        this.roleGradeDesc = roleGradeDesc;
    }

    public void setRoleGradeUTime(long roleGradeUTime) {
        this.roleGradeUTime = roleGradeUTime;
    }
}
