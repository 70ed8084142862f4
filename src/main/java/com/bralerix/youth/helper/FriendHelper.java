package com.bralerix.youth.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralerix.youth.db.UserInfoDatabase;
import com.bralerix.youth.db.dao.FriendDao;
import com.bralerix.youth.model.friend.FriendListModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 当前用户的本地好友表（UserInfoDatabase 的 friend_info）：在后台线程读写，结果回到主线程。
 * 写操作的 done 在写完后于主线程执行，可为 null；没有登录用户时不写。
 */
public class FriendHelper {

    public interface FriendLoadCallback {

        void onSuccess(List<FriendListModel.MyFriendModel> list);

        void onError(String error);
    }

    private interface DaoAction {
        void run(FriendDao dao);
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 读出全部好友；打不开数据库或读失败时回调 onError（带异常信息）。
     */
    public static void loadFriends(Context context, FriendLoadCallback callback) {
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            try {
                List<FriendListModel.MyFriendModel> list = UserInfoDatabase.getInstance(appContext).friendDao().getAll();
                mainHandler.post(() -> callback.onSuccess(list));
            } catch (Exception e) {
                String message = e.getMessage() == null ? e.toString() : e.getMessage();
                mainHandler.post(() -> callback.onError(message));
            }
        });
    }

    public static void insertFriend(Context context, FriendListModel.MyFriendModel friend, Runnable done) {
        write(context, dao -> dao.insert(friend), done);
    }

    public static void updateFriend(Context context, FriendListModel.MyFriendModel friend, Runnable done) {
        write(context, dao -> dao.update(friend), done);
    }

    public static void deleteFriend(Context context, FriendListModel.MyFriendModel friend, Runnable done) {
        write(context, dao -> dao.delete(friend), done);
    }

    public static void deleteFriendById(Context context, String userId, Runnable done) {
        write(context, dao -> dao.deleteById(userId), done);
    }

    public static void deleteAllFriends(Context context, Runnable done) {
        write(context, FriendDao::deleteAll, done);
    }

    private static void write(Context context, DaoAction action, Runnable done) {
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            try {
                action.run(UserInfoDatabase.getInstance(appContext).friendDao());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (done != null) {
                mainHandler.post(done);
            }
        });
    }
}
