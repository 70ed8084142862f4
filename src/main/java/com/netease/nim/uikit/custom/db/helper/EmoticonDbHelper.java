/*
 * Looks up a saved emoticon by md5 through the singleton database, using the application context
 * from AppContextUtils. It returns null when no row matches, and the query runs on the calling
 * thread.
 */
package com.netease.nim.uikit.custom.db.helper;

import com.miaozhang.commonlib.utils.AppContextUtils;
import com.netease.nim.uikit.custom.db.EmoticonDatabase;
import com.netease.nim.uikit.custom.db.dao.EmoticonDao;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

public class EmoticonDbHelper {
    public static EmoticonEntity getEmotionByMd5(String md5) {
        EmoticonDatabase instance = EmoticonDatabase.getInstance(AppContextUtils.getContext());
        EmoticonDao dao = instance.emoticonDao();
        return dao.getEmotionByMd5(md5);
    }
}
