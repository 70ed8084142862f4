/*
 * Holds string keys that other classes share for recent-contact drafts, study counts, the local
 * extension account and a team extension field.
 */
package com.netease.nim.uikit.custom.constant;

public class NimConstant {
    public static final String KEY_RECENT_CONTACT_DRAFT = "draft_desc";
    public static final String KEY_STUDY_COUNT = "key_study_count";

    public static final String LOCAL_EXTENSION_ACCOUNT = "account";

    public static final String KEY_TEAM_EXT_DESIGNATION = "designation";
}
