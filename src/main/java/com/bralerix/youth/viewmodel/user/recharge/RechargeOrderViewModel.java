/*
 * Places a recharge order for a chosen configId through RoomApiService and posts the returned
 * OrderModel to orderLiveData. The postValue method reference runs only on success, so a failed
 * order leaves the LiveData untouched.
 */
package com.bralerix.youth.viewmodel.user.recharge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.OrderModel;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：音符充值下单
 */
public class RechargeOrderViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<OrderModel> orderLiveData = new MutableLiveData<>();

    /**
     * 下单成功时才有值（未支付的订单）；失败时只弹出服务端的提示
     */
    public LiveData<OrderModel> getOrderLiveData() {
        return orderLiveData;
    }

    public void createOrder(int configId) {
        // The service is looked up inline on each call instead of through a getApi helper.
        execute(getService(RoomApiService.class, HttpConfig.BASE_URL).createOrder(getRequestBody(paramBuilder()
                .putParam("configId", configId))), orderLiveData::postValue);
    }
}
