/*
 * Static helpers that return Observables for pages which subscribe themselves, building
 * RoomApiService or GroupApiService from RetrofitManagement on every call. Every call passes
 * through request, which subscribes on the io scheduler, observes on the Android main thread and
 * then applies RetrofitManagement's applySchedulers, turning a BaseResponseBody<T> stream into a
 * stream of T. getGroupList adds a client-side filter that keeps only the groups owned by the
 * current user.
 */
package com.bralerix.youth.data.repository;

import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.RoomInviteMsgModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.mvvm.api.GroupApiService;
import com.bralerix.youth.mvvm.api.RoomApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import norrator.hello.library.http.model.BaseResponseBody;

/**
 * 房间页面直接订阅的请求（不经 ViewModel）：结果在主线程送达。
 */
public class RoomRepository {

    /**
     * Fetches the service on every call instead of holding it in a field.
     */
    private static RoomApiService roomService() {
        return RetrofitManagement.getInstance().getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * applySchedulers is typed to unwrap BaseResponseBody<T> into T, and it decides how a failed
     * body reaches the subscriber.
     */
    private static <T> Observable<T> request(Observable<BaseResponseBody<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RetrofitManagement.getInstance().<T>applySchedulers());
    }

    /**
     * 我创建的小组（房间里可展示的小组）。
     */
    public static Observable<List<TeamInfoModel>> getGroupList() {
        GroupApiService groupService = RetrofitManagement.getInstance().getService(GroupApiService.class, HttpConfig.BASE_URL);
        // Read once, so the id that is sent and the id used for the owner filter below are the
        // same value.
        String userId = UserSession.getInstance().getUserId();
        return request(groupService.getUserGroups(RequestParam.paramBuilder().putParam("userId", userId).build().getRequestBody()))
                .map(groups -> {
                    List<TeamInfoModel> ownGroups = new ArrayList<>();
                    for (TeamInfoModel group : groups) {
                        // TextUtils.equals treats two nulls as equal, so a null userId keeps
                        // groups whose owner is also null.
                        if (TextUtils.equals(group.getOwner(), userId)) {
                            ownGroups.add(group);
                        }
                    }
                    return ownGroups;
                });
    }

    /**
     * 房间展示的小组换成 groupId；空串为不再展示。
     */
    public static Observable<BaseNullModel> hideGroup(long roomId, String groupId) {
        // One endpoint both sets and clears the shown group, with roomId and groupId sent exactly
        // as given.
        return request(roomService().changeGroup(RequestParam.paramBuilder()
                .putParam("roomId", roomId)
                .putParam("groupId", groupId)
                .build().getRequestBody()));
    }

    /**
     * lastTime 之后收到的进房邀请。
     */
    public static Observable<List<RoomInviteMsgModel>> getRoomInvites(long lastTime) {
        // lastTime is passed through unchanged as the only request parameter.
        return request(roomService().getRoomInvites(RequestParam.paramBuilder()
                .putParam("lastTime", lastTime)
                .build().getRequestBody()));
    }
}
