package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.GiftModel;
import com.bralerix.youth.model.room.GiftSendResultModel;
import com.bralerix.youth.model.room.HomeRoomModel;
import com.bralerix.youth.model.room.MusicNoteCountModel;
import com.bralerix.youth.model.room.OrderModel;
import com.bralerix.youth.model.room.RechargeModel;
import com.bralerix.youth.model.room.RechargeRecordModel;
import com.bralerix.youth.model.room.ResidentListModel;
import com.bralerix.youth.model.room.ResidentModel;
import com.bralerix.youth.model.room.RoomBaseModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomDetailModel;
import com.bralerix.youth.model.room.RoomInviteMsgModel;
import com.bralerix.youth.model.room.RoomCreateModel;
import com.bralerix.youth.model.room.RoomEditConfigModel;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.model.room.RoomRankListModel;
import com.bralerix.youth.model.room.RoomRedPointModel;
import com.bralerix.youth.model.room.RoomTypeModel;
import com.bralerix.youth.model.room.RoomTaskModel;
import com.bralerix.youth.model.room.RoomUserInfoModel;
import com.bralerix.youth.model.room.TaskRewardModel;
import com.bralerix.youth.model.room.DjWaitMicListModel;
import com.bralerix.youth.model.room.OnlineListModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.model.room.MusicMatchListModel;
import com.bralerix.youth.model.room.RoomListItemModel;
import com.bralerix.youth.model.room.WeekContributeRankModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.SignModel;
import com.bralerix.youth.model.room.SongListModel;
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

    /**
     * 接受房间的加入邀请，成为房间的常驻成员 {roomId}
     */
    @POST("room/inviteJoin")
    Observable<BaseResponseBody<BaseNullModel>> inviteJoin(@Body RequestBody requestBody);

    /**
     * 房主把用户请出房间 {roomId, type, userId}
     */
    @POST("room/kickOut")
    Observable<BaseResponseBody<BaseNullModel>> kickOut(@Body RequestBody requestBody);

    /**
     * 房主把用户抱下麦 {roomId, userId}
     */
    @POST("room/kickMic")
    Observable<BaseResponseBody<BaseNullModel>> kickMic(@Body RequestBody requestBody);

    /**
     * 房间任务列表 {roomId, taskCode}
     */
    @POST("room/taskList")
    Observable<BaseResponseBody<List<RoomTaskModel>>> getTaskList(@Body RequestBody requestBody);

    /**
     * 倒计时结束，完成任务 {roomId, taskCode, needNum}，返回更新后的任务列表
     */
    @POST("room/finishTask")
    Observable<BaseResponseBody<List<RoomTaskModel>>> finishTask(@Body RequestBody requestBody);

    /**
     * 领取任务奖励 {roomId, taskId, newRoom}
     */
    @POST("room/receiveTask")
    Observable<BaseResponseBody<TaskRewardModel>> receiveTaskReward(@Body RequestBody requestBody);

    /**
     * 房间里的用户资料卡 {userId, roomId}
     */
    @POST("room/userCard")
    Observable<BaseResponseBody<RoomUserInfoModel>> getUserCard(@Body RequestBody requestBody);

    /**
     * 房间展示的小组 {roomId, groupId}，groupId 为空时不展示
     */
    @POST("room/changeGroup")
    Observable<BaseResponseBody<BaseNullModel>> changeGroup(@Body RequestBody requestBody);

    /**
     * 礼物列表
     */
    @POST("gift/list")
    Observable<BaseResponseBody<List<GiftModel>>> getGiftList(@Body RequestBody requestBody);

    /**
     * 送礼 {giftId, count, userId, roomId, roomType}：从自己的音符里扣，返回扣后的音符数
     */
    @POST("gift/send")
    Observable<BaseResponseBody<GiftSendResultModel>> sendGift(@Body RequestBody requestBody);

    /**
     * 给麦上的人各送音符 {giftId, count, userIds, names, avatars}（逗号分隔），返回扣后的音符数
     */
    @POST("gift/sendMic")
    Observable<BaseResponseBody<MusicNoteCountModel>> sendMicGift(@Body RequestBody requestBody);

    /**
     * 房间的歌单 {roomId, type}
     */
    @POST("music/sheets")
    Observable<BaseResponseBody<List<RoomMusicSheetModel>>> getSheets(@Body RequestBody requestBody);

    /**
     * 歌单里的歌 {keyword, musicSheetId, page, pageSize}，page 从 0 起
     */
    @POST("music/songs")
    Observable<BaseResponseBody<SongListModel>> getSongs(@Body RequestBody requestBody);

    /**
     * 从自己的歌单里删歌 {musicId}
     */
    @POST("music/deleteSong")
    Observable<BaseResponseBody<BaseNullModel>> deleteSong(@Body RequestBody requestBody);

    /**
     * 驻场名单 {roomId, page}：房主、驻唱、我的状态、入驻所需音符
     */
    @POST("resident/list")
    Observable<BaseResponseBody<ResidentListModel>> getResidents(@Body RequestBody requestBody);

    /**
     * 等房主审核的申请 {roomId}
     */
    @POST("resident/applicants")
    Observable<BaseResponseBody<List<ResidentModel>>> getApplicants(@Body RequestBody requestBody);

    /**
     * 申请驻场 {roomId}：需要音符时扣音符直接入驻，否则等房主审核
     */
    @POST("resident/apply")
    Observable<BaseResponseBody<BaseNullModel>> applyResident(@Body RequestBody requestBody);

    /**
     * 退出驻场 {roomId}
     */
    @POST("resident/exit")
    Observable<BaseResponseBody<BaseNullModel>> exitResident(@Body RequestBody requestBody);

    /**
     * 入驻/退出切换 {roomId}
     */
    @POST("resident/toggle")
    Observable<BaseResponseBody<BaseNullModel>> toggleResident(@Body RequestBody requestBody);

    /**
     * 房主同意申请 {roomId, userId}
     */
    @POST("resident/agree")
    Observable<BaseResponseBody<BaseNullModel>> agreeApply(@Body RequestBody requestBody);

    /**
     * 房主忽略申请 {roomId, userId}
     */
    @POST("resident/ignore")
    Observable<BaseResponseBody<BaseNullModel>> ignoreApply(@Body RequestBody requestBody);

    /**
     * 房主移除驻唱 {roomId, userId}
     */
    @POST("resident/delete")
    Observable<BaseResponseBody<BaseNullModel>> deleteMember(@Body RequestBody requestBody);

    /**
     * 编辑房间的可选背景和常驻设置
     */
    @POST("room/editConfig")
    Observable<BaseResponseBody<RoomEditConfigModel>> getEditConfig(@Body RequestBody requestBody);

    /**
     * 编辑房间 {roomId, roomName, bgUrl, musicSheetId, residentValue, micValue}，返回改后的房间
     */
    @POST("room/edit")
    Observable<BaseResponseBody<RoomBasicModel>> editRoom(@Body RequestBody requestBody);

    /**
     * 改公告 {roomId, notice}，返回新公告
     */
    @POST("room/notice")
    Observable<BaseResponseBody<String>> updateNotice(@Body RequestBody requestBody);

    /**
     * 自己房间的资料和可选类型（开房页）
     */
    @POST("room/info")
    Observable<BaseResponseBody<RoomBaseModel>> getRoomInfo(@Body RequestBody requestBody);

    /**
     * 开房 {name, type, label, notice}，返回开好的房间资料
     */
    @POST("room/open")
    Observable<BaseResponseBody<RoomBaseModel>> openRoom(@Body RequestBody requestBody);

    /**
     * 排行榜一页 {listType: 1 送礼 2 魅力 3 房间, rankType: 5 昨日 3 本周 2 本月, page}，页码从 0 开始
     */
    @POST("room/rank")
    Observable<BaseResponseBody<List<CRoomRankModel>>> getRank(@Body RequestBody requestBody);

    /**
     * 房间本周贡献榜和自己的名次 {roomId}
     */
    @POST("room/weekRank")
    Observable<BaseResponseBody<WeekContributeRankModel>> getWeekRank(@Body RequestBody requestBody);

    /**
     * 用户入驻的房间一页 {userId, page}，页码从 0 开始
     */
    @POST("resident/rooms")
    Observable<BaseResponseBody<List<RoomListItemModel>>> getResidentRooms(@Body RequestBody requestBody);

    /**
     * 自己的歌单一页 {page, pageSize}，页码从 0 开始
     */
    @POST("music/mySheets")
    Observable<BaseResponseBody<List<RoomMusicSheetModel>>> getMySheets(@Body RequestBody requestBody);

    /**
     * 按网易云歌单链接匹配歌曲 {url}
     */
    @POST("music/match")
    Observable<BaseResponseBody<MusicMatchListModel>> matchSheet(@Body RequestBody requestBody);

    /**
     * 把匹配到的歌单导入成自己的歌单 {url, type}，返回导入的歌单
     */
    @POST("music/import")
    Observable<BaseResponseBody<RoomMusicSheetModel>> importSheet(@Body RequestBody requestBody);

    /**
     * 房间在线的人 {roomId}：麦上的人（带麦位 slot）、在线的人和在线人数。拉取的人记为在线
     */
    @POST("room/onlineList")
    Observable<BaseResponseBody<OnlineListModel>> getOnlineList(@Body RequestBody requestBody);

    /**
     * 房主锁定或解锁一个空麦位 {roomId, slot, lock}
     */
    @POST("room/seatLock")
    Observable<BaseResponseBody<BaseNullModel>> setSeatLock(@Body RequestBody requestBody);

    /**
     * 把歌加进自己的歌单 {musicId}，返回加入后的歌（musicSheetId 为自己的歌单）
     */
    @POST("music/addSong")
    Observable<BaseResponseBody<SongDetailModel>> addSong(@Body RequestBody requestBody);

    /**
     * 上指定的空麦位 {roomId, slot}
     */
    @POST("room/applyMicSeat")
    Observable<BaseResponseBody<BaseNullModel>> applyMicSeat(@Body RequestBody requestBody);

    /**
     * 麦上的人开关自己的麦克风 {roomId, status: 1 开 0 关}
     */
    @POST("room/micSwitch")
    Observable<BaseResponseBody<BaseNullModel>> setMicSwitch(@Body RequestBody requestBody);

    /**
     * 排麦轮到自己，上一个空麦位 {roomId}
     */
    @POST("room/requestMic")
    Observable<BaseResponseBody<BaseNullModel>> requestMic(@Body RequestBody requestBody);

    /**
     * 接受房主的上麦邀请，上一个空麦位 {roomId}
     */
    @POST("room/acceptInvite")
    Observable<BaseResponseBody<BaseNullModel>> acceptInvite(@Body RequestBody requestBody);

    /**
     * 下麦 {roomId, userId}：自己下麦，或房主让别人下麦
     */
    @POST("room/offMic")
    Observable<BaseResponseBody<BaseNullModel>> offMic(@Body RequestBody requestBody);

    /**
     * 排麦队列和自己的状态 {roomId}
     */
    @POST("room/waitMicList")
    Observable<BaseResponseBody<DjWaitMicListModel>> getWaitMicList(@Body RequestBody requestBody);

    /**
     * 排麦 {roomId, musicId}，musicId 为 0 时不带歌
     */
    @POST("room/joinMicQueue")
    Observable<BaseResponseBody<BaseNullModel>> joinMicQueue(@Body RequestBody requestBody);

    /**
     * 取消排麦 {roomId}
     */
    @POST("room/cancelMicQueue")
    Observable<BaseResponseBody<BaseNullModel>> cancelMicQueue(@Body RequestBody requestBody);

    /**
     * 房间邀请 {lastTime}：lastTime 之后别人邀请我进房的消息，按时间先后
     */
    @POST("room/invites")
    Observable<BaseResponseBody<List<RoomInviteMsgModel>>> getRoomInvites(@Body RequestBody requestBody);

    /**
     * 进房时的房间详情 {roomId}：语音频道 token、自己的麦位状态、公告等
     */
    @POST("room/detail")
    Observable<BaseResponseBody<RoomDetailModel>> getRoomDetail(@Body RequestBody requestBody);
}
