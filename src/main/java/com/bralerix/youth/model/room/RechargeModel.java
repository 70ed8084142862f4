/*
 * Groups the recharge screen's data as public fields: a first-recharge flag, banner image
 * addresses and the list of recharge options.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class RechargeModel{
    /**
     * 是否首次充值
     */
    public boolean isFristRecharge;
    /**
     * 图片地址
     */
    public List<String> bannerList;
    /**
     * 充值配置
     */
    public List<RechargeConfigModel> rechargeConfig;


}
