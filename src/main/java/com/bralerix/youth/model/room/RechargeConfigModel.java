/*
 * Describes one recharge option: the price, the original price, the notes granted, the extra notes
 * on a first recharge, and the package id, platform and rebate text it applies to; configId has
 * the same name and type as the field on OrderModel.
 */
package com.bralerix.youth.model.room;

/**
 * It does not implement Serializable, unlike OrderModel.
 */
public class RechargeConfigModel {
    /**
     * 充值金额配置id
     */
    private int configId;
    /**
     * 充值金额
     */
    private double amount;
    /**
     * 原价
     */
    private double originAmount;
    /**
     * 首充多赠送音符
     */
    private int firstReward;
    /**
     * 赠送音符
     */
    private int musicalNote;
    /**
     * 当前包名
     */
    private String pid;
    /**
     * 平台 取值，IOS，ANDROID
     */
    private String os;
    /**
     * 返利比例(单位百分比，例如 5%)
     */
    private String rebate;

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public double getAmount() {
        return amount;
    }

    public int getMusicalNote() {
        return musicalNote;
    }

    public void setMusicalNote(int musicalNote) {
        this.musicalNote = musicalNote;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * originAmount sits beside amount so both prices can be shown; nothing here compares them or
     * checks that one exceeds the other.
     */
    public double getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(double originAmount) {
        this.originAmount = originAmount;
    }

    /**
     * firstReward is kept apart from musicalNote and never added to it here, so a first-recharge
     * total such as 100 + 20 = 120 is left to the caller.
     */
    public int getFirstReward() {
        return firstReward;
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * The rebate is text such as 5%, not a number, so any arithmetic on it needs parsing first.
     */
    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

}
