package com.bralerix.youth.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bralerix.youth.model.TabConfigModel;
import com.bx.core.session.AppSessionState;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部标签的配置，来自服务端配置项 "tab_config"（TabConfigModel 的 JSON 数组）。
 */
public class TabConfigHelper {

    private static final String CONFIG_KEY = "tab_config";

    /**
     * 当前的标签配置；没有配置或格式不对时为空列表（首页用内置的标签）。
     */
    public static List<TabConfigModel> getTabConfigs() {
        String json = AppSessionState.getString(CONFIG_KEY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<TabConfigModel> list = JSON.parseArray(json, TabConfigModel.class);
            return list == null ? new ArrayList<>() : list;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }
}
