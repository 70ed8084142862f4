/*
 * Serves the recharge screens: loading the price tiers, fetching WXPay payment parameters for an
 * order, and paging the note records. All three calls go to RoomApiService at HttpConfig.BASE_URL.
 * Tiers and records use LiveDataCallback, while payment parameters are posted only on success. pay
 * needs an orderNo, so it runs after an order exists.
 */
package com.bralerix.youth.viewmodel.user.recharge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RechargeModel;
import com.bralerix.youth.model.room.RechargeRecordModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;
import com.bralerix.youth.pay.WXPay;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：音符充值档位、订单的支付参数、音符记录
 */
public class RechargeRecordViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<RechargeModel> rechargeLiveData = new MutableLiveData<>();

    private final MutableLiveData<WXPay> wxPayLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<RechargeRecordModel>> recordLiveData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 充值档位，失败时为 null
     */
    public LiveData<RechargeModel> getRechargeLiveData() {
        return rechargeLiveData;
    }

    public void loadRechargeConfig() {
        execute(getApi().getRechargeConfig(getDefaultRequestBody()), new LiveDataCallback<>(rechargeLiveData));
    }

    /**
     * 支付参数，拿到时才有值；失败时只弹出服务端的提示
     */
    public LiveData<WXPay> getWxPayLiveData() {
        return wxPayLiveData;
    }

    public void pay(int configId, String orderNo) {
        // Both the tier and the order number are sent; a failure posts nothing to wxPayLiveData.
        execute(getApi().pay(getRequestBody(paramBuilder()
                .putParam("configId", configId)
                .putParam("orderNo", orderNo))), wxPayLiveData::postValue);
    }

    /**
     * 一页音符记录，失败时为 null
     */
    public LiveData<List<RechargeRecordModel>> getRecordLiveData() {
        return recordLiveData;
    }

    /**
     * 与 getRecordLiveData 是同一份数据
     */
    public LiveData<List<RechargeRecordModel>> getRecordList() {
        // Returns the very same recordLiveData, so anything observing both getters receives each
        // page twice.
        return recordLiveData;
    }

    /**
     * 全部记录的一页
     */
    public void loadRecords(int page) {
        // Shortcut for type 0. The page argument moves to the second position, so loadRecords(3)
        // equals loadRecords(0, 3).
        loadRecords(0, page);
    }

    /**
     * @param type 0 全部，1 收入，2 支出
     */
    public void loadRecords(int type, int page) {
        // Every type shares recordLiveData, so switching type replaces whatever page of another
        // type was held.
        execute(getApi().getRecords(getRequestBody(paramBuilder()
                .putParam("type", type)
                .putParam("page", page))), new LiveDataCallback<>(recordLiveData));
    }
}
