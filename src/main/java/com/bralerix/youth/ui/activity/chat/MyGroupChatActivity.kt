/*
 * Opens a group chat and can check whether the user belongs to it. initChat always shows
 * MyGroupChatFragment, but only a true "checkActivity" extra leads to createVM. createVM builds
 * ChatViewModel and asks the server through chatGroupJoined. The reply either opens a join dialog,
 * redirects to a child group and finishes, or, if the request failed, falls back to the SDK
 * member-list query. Confirming the dialog calls enterActivityByListId, and a failed join finishes
 * the screen. The view model's loading events and the SDK callback share one loading dialog held
 * in mLoadingDialog.
 */
package com.bralerix.youth.ui.activity.chat

import android.os.Bundle
import com.bralerix.youth.R
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.ui.dialog.ConfirmDialog
import com.bralerix.youth.ui.fragment.chat.MyGroupChatFragment
import com.bralerix.youth.viewmodel.ChatViewModel
import com.bralerix.youth.widget.AlertDialog
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity

/**
 * 我的群聊
 */
class MyGroupChatActivity : TUIBaseChatActivity() {

    override fun initChat(chatInfo: ChatInfo) {
        // The cast throws if chatInfo is not a GroupInfo, so this screen only accepts group chats.
        val info: GroupInfo = chatInfo as GroupInfo
        val fragment = MyGroupChatFragment()
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", info)
        fragment.arguments = bundle

        fragment.setPresenter(GroupChatPresenter())

        supportFragmentManager.beginTransaction().replace(R.id.empty_view, fragment).commitAllowingStateLoss()

        // Without this extra, mViewModel stays null and no membership check runs.
        val checkActivity = intent.getBooleanExtra("checkActivity" , false )

        if (checkActivity){
            createVM(info.id)
        }

    }

    private fun createVM(groupId : String){

        mViewModel = ChatViewModel()
        // Values 1 and 2 both show the dialog, and any other value dismisses it; showLoading does
        // nothing while a dialog exists, so repeated events do not stack dialogs.
        mViewModel?.loading?.observe(this) {
            when (it) {
                1 -> showLoading()
                2 -> showLoading()
                else -> dismissLoading()
            }
        }

        mViewModel?.chatGroupJoined(basePostBody().apply {
            put("im_group_id" ,  groupId)
            put("sign" ,  networkSignature())
        })

        // Registered after the request is sent; the observer still gets the reply because LiveData
        // gives a newly active observer its latest value.
        mViewModel?.mChatGroupJoined?.observe(this@MyGroupChatActivity){
            if (it!!.isSuccess){
                // When is_join is false and child_im_group_id is empty, the join dialog is shown.
                // When is_join is false and the child id is set, for example "123", startChat
                // opens "123" and this screen finishes. When is_join is true, the chat simply
                // stays open.
                if (!it.data!!.is_join && it.data!!.child_im_group_id == ""){
                    showEnterActionDialog()
                }else if (!it.data!!.is_join){
                    //已经加入的是一个子群 , 自动开启这个子群的聊天窗口
                    PonyIMManger.getInstance().startChat(it.data!!.child_im_group_id, isGroupChat = true, isFinish = false, "")
                    MyActivityLifecycleManger.instance.finishCurrentActivity()
                }

            }

            //接口请求失败时改用SDK API查询
            if (!it.isSuccess){
                // The fallback query starts from the first page, with nextSeq 0.
                checkBySDKApi(nextSeq = 0, groupId = groupId )
            }

        }

        // Only a failed join is handled, by toasting and closing the chat; a success leaves the
        // chat open.
        mViewModel?.mJoinAction?.observe(this){
            if (!it.isSuccess) {
                toast("加入活动失败,暂时无法使用该群聊")
                MyActivityLifecycleManger.instance.finishCurrentActivity()
            }
        }

    }


    /**
     * 使用SDK提供的API查询群聊成员
     */
    private fun checkBySDKApi(nextSeq : Long , groupId : String){

        showLoading()

        PonyIMManger.getInstance().getGroupMemberList(groupId, 0 , nextSeq , object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {

            // Any successful fetch only closes the loading dialog, and the chat stays open.
            override fun onSuccess(result: V2TIMGroupMemberInfoResult) {
                dismissLoading()
            }

            override fun onError(code: Int, desc: String?) {
                // Errors are told apart by their description text. Only the member-only message
                // leads to the join dialog; a null description or any other error toasts and
                // finishes.
                if (desc != null && desc.contains( "only group member can get group info" )){
                    showEnterActionDialog()
                    dismissLoading()
                }else{
                    toast("数据异常,暂时无法使用该群聊")
                    MyActivityLifecycleManger.instance.finishCurrentActivity()
                }
            }

        } )
    }

    private fun showEnterActionDialog(){

        ConfirmDialog.newInstance("你未加入该活动群聊" ,"加入该活动,参与活动讨论" ,"不了" ,"加入活动" ).setCustomCallback(
            object : NoLeakDialogFragment.CustomCallback{
                override fun callback(type: Int, data: Any?) {

                    // Type 1 starts the join, and any other type closes the chat.
                    if (type ==1 ){

                        intent.getStringExtra("actListId").let {

                            // A missing or blank actListId toasts and finishes, and return leaves
                            // the callback before any request is made.
                            if (it.isNullOrBlank()){
                                toast("数据异常,暂时无法使用该群聊")
                                MyActivityLifecycleManger.instance.finishCurrentActivity()
                                return
                            }

                            mViewModel.apply { this?.enterActivityByListId(basePostBody().apply {
                                // The id is sent as an Int, so it must be numeric text, because
                                // toInt throws otherwise.
                                put("act_list_id" ,  intent.getStringExtra("actListId")!!.toInt())
                                put("sign" ,  this.networkSignature())
                            })  }

                        }

                    } else {
                        MyActivityLifecycleManger.instance.finishCurrentActivity()
                    }

                }
            }
        ).show(supportFragmentManager , "ConfirmDialog")

    }

    private var mLoadingDialog: AlertDialog? = null
    /**
     * Stays null until createVM runs, which happens only when the "checkActivity" extra is true.
     */
    var mViewModel : ChatViewModel? = null

    fun showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialog.Builder(this, R.style.dialogTransparent)
                    .setContentView(R.layout.dialog_fragment_loading)
                    .fullWidth()
                    .setCancelable(false)
                    .show()
        }
    }

    private fun dismissLoading() {
        mLoadingDialog?.dismiss()
        // Clearing the reference lets the next showLoading build a fresh dialog.
        mLoadingDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps an open dialog from outliving its window when the activity is
        // destroyed.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

}
