/*
 * Process-wide in-memory map from user id to alias (remark name), reached through getInstance. It
 * is filled in bulk or one entry at a time, read by user id, and emptied with clear.
 */
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.custom.entity.AliasEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimAliasCache {

    /**
     * Key - 用户id
     * Value - 备注名
     */
    private Map<String, String> aliasMap = new ConcurrentHashMap<>();

    /**
     * The instance is created once, when InstanceHolder is first loaded by the first getInstance
     * call.
     */
    public static NimAliasCache getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        final static NimAliasCache instance = new NimAliasCache();
    }

    /**
     * Adds entries without clearing old ones, so aliases not in the list stay, and a repeated
     * userId keeps the last alias. ConcurrentHashMap rejects null keys and values, so an entry
     * with a null userId or alias throws NullPointerException.
     */
    public void buildCache(List<AliasEntity> relationEntities) {
        if (relationEntities != null) {
            for (AliasEntity entity : relationEntities) {
                aliasMap.put(entity.userId, entity.alias);
            }
        }
    }

    public void addAlias(AliasEntity entity) {
        aliasMap.put(entity.userId, entity.alias);
    }

    /**
     * The argument is a user id, the map key.
     */
    public void deleteAlias(String relationEntity) {
        aliasMap.remove(relationEntity);
    }

    public String getAliasFromUserId(String userId) {
        String alias = aliasMap.get(userId);
        // Returns "" for both an unknown user and an empty alias, never null.
        return TextUtils.isEmpty(alias) ? "" : alias;
    }

    public void clear() {
        aliasMap.clear();
    }
}
