/*
 * Summarises a user's red-packet wallet: gold microphone count, cash total, packet count,
 * withdrawal amount and three red-dot markers. Each marker is held as a string rather than a
 * boolean, and every accessor reads or writes one field with no checks.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

public class RedPacketBaseModel implements Serializable {
    /**
     * 金麦数量
     */
    private int goldMicrophone = 0;
    /**
     * 金麦红点
     */
    private String microphoneRedPoint;
    /**
     * 现金总额
     */
    private double cashAmount;
    /**
     * 红包总数量
     */
    private int packetNum;
    /**
     * 提现红点
     */
    private String cashRedPoint;
    /**
     * 红包留存小红点
     */
    private String packetRedPoint;
    /**
     * 提现额度
     */
    private double withdrawalAmount;

    /**
     * goldMicrophone starts at an explicit 0, the same value Java gives an int field by default.
     */
    public void setGoldMicrophone(int goldMicrophone) {
        this.goldMicrophone = goldMicrophone;
    }

    public int getGoldMicrophone() {
        return goldMicrophone;
    }

    public void setMicrophoneRedPoint(String microphoneRedPoint) {
        this.microphoneRedPoint = microphoneRedPoint;
    }

    /**
     * The red-point fields are strings, so deciding whether to show a dot means testing the string
     * value itself; null means none was set.
     */
    public String getMicrophoneRedPoint() {
        return microphoneRedPoint;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public int getPacketNum() {
        return packetNum;
    }

    public String getCashRedPoint() {
        return cashRedPoint;
    }

    public void setCashRedPoint(String cashRedPoint) {
        this.cashRedPoint = cashRedPoint;
    }

    public String getPacketRedPoint() {
        return packetRedPoint;
    }

    public void setPacketRedPoint(String packetRedPoint) {
        this.packetRedPoint = packetRedPoint;
    }

    public double getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(double withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

}
