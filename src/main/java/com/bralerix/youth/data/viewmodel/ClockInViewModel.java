/*
 * Data source for the clock-in screens: each public action posts one request through
 * ClockApiService and reports through its own LiveData, so a screen observes a getter and then
 * calls the matching action. List loads wrap their LiveData in LiveDataCallback. Label actions
 * instead pass a lambda that posts the caller's own arguments (label, list position,
 * ClockDaysModel or type) rather than the server reply, which lets the screen update the row it
 * touched. Values arrive through postValue, so several rapid posts before the main thread runs can
 * collapse into the last one.
 */
package com.bralerix.youth.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.clockin.ClockInListModel;
import com.bralerix.youth.model.clockin.ClockLabelModel;
import com.bralerix.youth.model.clockin.ClockUserModel;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.mvvm.api.ClockApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;

import java.util.HashMap;
import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：打卡：我在做的标签（创建、置顶、移除、可见范围）、分类、同标签的人与打卡主题
 */
public class ClockInViewModel extends BaseRemoteDataSourceNew {

    /**
     * One LiveData per kind of result, each private and exposed by a getter, and some getters
     * return MutableLiveData rather than LiveData.
     */
    private final MutableLiveData<ClockInListModel> clockInListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ClockLabelModel>> labelListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> labelCreatedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> setTopLiveData = new MutableLiveData<>();
    /**
     * cancelTop and removeLabel share the {position, label} map layout built by positionResult.
     */
    private final MutableLiveData<HashMap<String, Object>> cancelTopLiveData = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, Object>> removeLabelLiveData = new MutableLiveData<>();
    /**
     * Uses the same setTop endpoint as setTopLiveData but reports position and the caller's
     * ClockDaysModel instead of the label.
     */
    private final MutableLiveData<HashMap<String, Object>> toppingLiveData = new MutableLiveData<>();
    /**
     * Holds an Integer-valued map because both position and permission type are ints.
     */
    private final MutableLiveData<HashMap<String, Integer>> permissionLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ClockUserModel>> clockUserList = new MutableLiveData<>();
    /**
     * Receives whatever the changeTheme endpoint returns, typed as Integer.
     */
    private final MutableLiveData<Integer> themeLiveData = new MutableLiveData<>();

    /**
     * getService comes from BaseRemoteDataSourceNew and is called each time rather than stored.
     */
    private ClockApiService getApi() {
        return getService(ClockApiService.class, HttpConfig.BASE_URL);
    }

    public LiveData<ClockInListModel> getClockInListLiveData() {
        return clockInListLiveData;
    }

    public void loadClockInList() {
        // Posts the reply directly, without a LiveDataCallback wrapper.
        execute(getApi().getClockInList(getDefaultRequestBody()), clockInListLiveData::postValue);
    }

    /**
     * 某个分类下的一页标签，失败时为 null
     */
    public LiveData<List<ClockLabelModel>> getLabelListLiveData() {
        return labelListLiveData;
    }

    /**
     * categoryId, page and pageSize are sent unchanged under those keys.
     */
    public void loadLabels(int categoryId, int page, int pageSize) {
        execute(getApi().getLabels(getRequestBody(paramBuilder()
                .putParam("categoryId", categoryId)
                .putParam("page", page)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(labelListLiveData));
    }

    /**
     * 创建成功时是标签名
     */
    public LiveData<String> getLabelCreatedLiveData() {
        return labelCreatedLiveData;
    }

    public void createLabel(String label, boolean setTop) {
        // setTop travels as a boolean next to the label, and the String posted is the server's
        // reply.
        execute(getApi().createLabel(getRequestBody(paramBuilder()
                .putParam("label", label)
                .putParam("setTop", setTop))), labelCreatedLiveData::postValue);
    }

    /**
     * 置顶成功时是被置顶的标签
     */
    public LiveData<String> getSetTopLiveData() {
        return setTopLiveData;
    }

    public void setTop(String label) {
        // Posts the label argument, not the reply, so the observer knows which label was pinned.
        execute(getApi().setTop(labelBody(label)), model -> setTopLiveData.postValue(label));
    }

    /**
     * 置顶成功时是 {position, clockData}
     */
    public MutableLiveData<HashMap<String, Object>> getToppingLiveData() {
        return toppingLiveData;
    }

    public void setTopping(String label, int position, ClockDaysModel clockData) {
        // Same request body as setTop. Position and clockData are captured when the call is made,
        // so setTopping("run", 2, data) later posts {position=2, clockData=data}.
        execute(getApi().setTop(labelBody(label)), model -> {
            HashMap<String, Object> result = new HashMap<>();
            result.put("position", position);
            result.put("clockData", clockData);
            toppingLiveData.postValue(result);
        });
    }

    /**
     * 取消置顶成功时是 {position, label}
     */
    public LiveData<HashMap<String, Object>> getCancelTopLiveData() {
        return cancelTopLiveData;
    }

    public void cancelTop(int position, String label) {
        // Only the label goes to the server, and position is echoed back so the observer can find
        // the row it changed.
        execute(getApi().cancelTop(labelBody(label)),
                model -> cancelTopLiveData.postValue(positionResult(position, label)));
    }

    /**
     * 移除成功时是 {position, label}
     */
    public MutableLiveData<HashMap<String, Object>> getRemoveLabelLiveData() {
        return removeLabelLiveData;
    }

    public void removeLabel(int position, String label) {
        // Follows the same echo pattern as cancelTop, sending only the label.
        execute(getApi().removeLabel(labelBody(label)),
                model -> removeLabelLiveData.postValue(positionResult(position, label)));
    }

    /**
     * 修改成功时是 {position, type}
     */
    public MutableLiveData<HashMap<String, Integer>> getPermissionLiveData() {
        return permissionLiveData;
    }

    public void changePermission(String label, int type, int position) {
        // Both label and type are sent, and type is then echoed with position, so
        // changePermission("run", 1, 4) posts {position=4, type=1}.
        execute(getApi().changePermission(getRequestBody(paramBuilder()
                .putParam("label", label)
                .putParam("type", type))), model -> {
            HashMap<String, Integer> result = new HashMap<>();
            result.put("position", position);
            result.put("type", type);
            permissionLiveData.postValue(result);
        });
    }

    /**
     * 同一标签下打卡的人，失败时为 null
     */
    public LiveData<List<ClockUserModel>> getClockUserList() {
        return clockUserList;
    }

    public void loadClockUsers(String label, int pageIndex, int pageSize) {
        // The page number goes out under the key pageIndex, unlike loadLabels, which sends it
        // under page.
        execute(getApi().getClockUsers(getRequestBody(paramBuilder()
                .putParam("label", label)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(clockUserList));
    }

    /**
     * 换好的主题 id
     */
    public LiveData<Integer> getThemeLiveData() {
        return themeLiveData;
    }

    public void changeTheme(int themeId) {
        // Posts the Integer the server returns for the themeId that was sent.
        execute(getApi().changeTheme(getRequestBody(paramBuilder()
                .putParam("themeId", themeId))), themeLiveData::postValue);
    }

    /**
     * Shared body for setTop, setTopping, cancelTop and removeLabel, which all send only the
     * label.
     */
    private okhttp3.RequestBody labelBody(String label) {
        return getRequestBody(paramBuilder().putParam("label", label));
    }

    /**
     * Builds a new map on every call, so each posted value is a separate object even when the
     * position repeats.
     */
    private static HashMap<String, Object> positionResult(int position, String label) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("position", position);
        result.put("label", label);
        return result;
    }
}
