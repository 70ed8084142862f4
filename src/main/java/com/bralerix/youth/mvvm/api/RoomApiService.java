package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.room.HomeRoomModel;
import com.bralerix.youth.model.room.OrderModel;
import com.bralerix.youth.model.room.RechargeModel;
import com.bralerix.youth.model.room.RechargeRecordModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomCreateModel;
import com.bralerix.youth.model.room.RoomRankListModel;
import com.bralerix.youth.model.room.RoomRedPointModel;
import com.bralerix.youth.model.room.RoomTypeModel;
import com.bralerix.youth.model.room.SignModel;
import com.bralerix.youth.pay.WXPay;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 语音房间与音符充值
 */
public interface RoomApiService {

    /**
     * 房间分类（列表页的标签）
     */
    @POST("room/types")
    Observable<BaseResponseBody<List<RoomTypeModel>>> getRoomTypes(@Body RequestBody requestBody);

    /**
     * 列表页头部的送礼、收礼、房间排行
     */
    @POST("room/rankList")
    Observable<BaseResponseBody<RoomRankListModel>> getRankList(@Body RequestBody requestBody);

    /**
     * 某类房间的列表 {roomType, lastId}，lastId 为 0 时从头取
     */
    @POST("room/list")
    Observable<BaseResponseBody<HomeRoomModel>> getRoomList(@Body RequestBody requestBody);

    /**
     * 房间页签的小红点
     */
    @POST("room/redPoint")
    Observable<BaseResponseBody<RoomRedPointModel>> getRedPoint(@Body RequestBody requestBody);

    /**
     * 今日签语
     */
    @POST("room/sign")
    Observable<BaseResponseBody<SignModel>> getSign(@Body RequestBody requestBody);

    /**
     * 找一个可进入的房间 {roomType, roomId}：roomId 为空时匹配一个，没有时 roomId 为 0
     */
    @POST("room/query")
    Observable<BaseResponseBody<RoomBasicModel>> queryRoom(@Body RequestBody requestBody);

    /**
     * 建房 {chatRoomId, roomType}
     */
    @POST("room/create")
    Observable<BaseResponseBody<RoomCreateModel>> createRoom(@Body RequestBody requestBody);

    /**
     * 充值档位、是否首充、横幅
     */
    @POST("recharge/config")
    Observable<BaseResponseBody<RechargeModel>> getRechargeConfig(@Body RequestBody requestBody);

    /**
     * 下单 {configId}，订单未支付
     */
    @POST("recharge/createOrder")
    Observable<BaseResponseBody<OrderModel>> createOrder(@Body RequestBody requestBody);

    /**
     * 订单的微信支付参数 {configId, orderNo}
     */
    @POST("recharge/pay")
    Observable<BaseResponseBody<WXPay>> pay(@Body RequestBody requestBody);

    /**
     * 音符记录 {type, page}：type 0 全部，1 收入，2 支出
     */
    @POST("recharge/records")
    Observable<BaseResponseBody<List<RechargeRecordModel>>> getRecords(@Body RequestBody requestBody);
}
