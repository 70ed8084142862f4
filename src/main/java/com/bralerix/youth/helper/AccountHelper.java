package com.bralerix.youth.helper;

import com.bx.core.account.UserSession;

/**
 * 描述：账号操作。退出登录（以及账号被封禁、注销）时清除本地会话，之后由调用方打开登录页。
 */
public class AccountHelper {

    public static void logout() {
        UserSession.getInstance().clear();
    }
}
