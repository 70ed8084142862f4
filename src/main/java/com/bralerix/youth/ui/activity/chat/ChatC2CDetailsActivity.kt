/*
 * Shows the settings screen for a one-to-one chat with the user whose id arrives in the intent
 * extra "Id". initData reads the IM conversation to seed the pin and disturb switches, and asks
 * ChatViewModel for the other user's profile and blacklist status, which the observers in
 * registerVMObserve put into the views. Each switch gets its listener only after its first value
 * is set, so seeding it sends no request. A switch change goes to PonyIMManger or the view model,
 * and on failure the switch is flipped back with its listener detached so the revert does not send
 * a second request.
 */
package com.bralerix.youth.ui.activity.chat

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.isPinned
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.viewmodel.ChatViewModel
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.activity_chat_c2c_details.*

class ChatC2CDetailsActivity : BaseVMActivity<ChatViewModel>(), CompoundButton.OnCheckedChangeListener {

    // Read lazily on first use and null when the extra is missing, in which case initData shows a
    // toast and loads nothing.
    private val id by lazy { intent.getStringExtra("Id") }

    override fun initData() {
        if (id == null) {
            toast("信息异常")
            return
        }
        // The conversation id is the user id with a "c2c_" prefix, so id "42" gives "c2c_42";
        // chatToTopSetting builds it the same way.
        PonyIMManger.getInstance().getConversation("c2c_$id", object : V2TIMValueCallback<V2TIMConversation>{
            override fun onSuccess(conversation: V2TIMConversation) {
                chat_to_top_switch.isChecked = conversation.isPinned
                // Checked only when recvOpt equals 2.
                disturb_switch.isChecked = conversation.recvOpt == 2
                // Listeners are attached after both isChecked assignments so that seeding does not
                // call chatToTopSetting or disturbSetting.
                chat_to_top_switch.setOnCheckedChangeListener(this@ChatC2CDetailsActivity)
                disturb_switch.setOnCheckedChangeListener(this@ChatC2CDetailsActivity)
            }

            // On error the switches never get listeners, so toggling them sends nothing; a null
            // desc shows no toast.
            override fun onError(code: Int, desc: String?) {
                desc?.let {
                    toast(it)
                }
            }

        })
        mViewModel.getOtherUserInfo(basePostBody().apply {
            // The id is known to be non-null here, but toLong() throws if it is not numeric.
            put("user_id", id!!.toLong())
            put("sign", networkSignature())
        })
        // The answer arrives through mCheckBlackList and is handled in registerVMObserve.
        mViewModel.checkBlackList(basePostBody().apply {
            put("black_user_id", id!!.toLong())
            put("sign", networkSignature())
        })
    }

    override fun title() = getString(R.string.chat_detail)

    override fun onViewClick() {
        // Unlike initData, this also skips an empty id, and then the layout gets no click handler.
        if ( !id.isNullOrEmpty() ) {
            user_info_layout.clickNoRepeat {
                startActivity(Intent(this, PersonalInfoActivity::class.java).putExtras("userId" to id!!))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun registerVMObserve() {
        mViewModel.mOtherUserInfo.observe(this, Observer { result->
            parseResult(result,{ otherUserInfo->
                otherUserInfo?.let { it ->
                    nickname_tv.text = it.nickname
                    // A count of 3 shows the text with 3 in it; zero or a negative count shows the
                    // no-activity text.
                    if (it.recent_act_num > 0) {
                        recent_act_tv.text = "近期有${it.recent_act_num}个活动"
                    } else {
                        recent_act_tv.text = "近期无活动"
                    }
                    Glide.with(this@ChatC2CDetailsActivity).load(it.avatar).into(avatar_iv)
                }

            },{ errMsg, _ ->
                toast(errMsg)
            })
        })
        mViewModel.mCheckBlackList.observe(this, Observer { result ->
            parseResult(result,{ blackStatus ->
                blackStatus?.let {
                    // Checked when the status is 0; the listener comes afterwards so that seeding
                    // does not call setBlackList.
                    block_switch.isChecked = it == 0
                    block_switch.setOnCheckedChangeListener(this@ChatC2CDetailsActivity)
                }
            },{ errMsg, _ ->
                toast(errMsg)
            })
        })
        // Success needs no UI work because the switch already shows the new state; only failure is
        // handled.
        mViewModel.mSetBlackList.observe(this, Observer { result ->
            parseResult(result,{  },{ errMsg, _ ->
                toast(errMsg)
                // Detaching first keeps the flip-back from reaching onCheckedChanged and sending
                // another blacklist request.
                block_switch.setOnCheckedChangeListener(null)
                block_switch.isChecked = !block_switch.isChecked
                block_switch.setOnCheckedChangeListener(this@ChatC2CDetailsActivity)
            })
        })
    }

    override fun layoutId() = R.layout.activity_chat_c2c_details

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Routes by view id, since all three switches share this activity as their listener.
        when (buttonView.id) {
            R.id.chat_to_top_switch -> chatToTopSetting(isChecked)
            R.id.disturb_switch -> disturbSetting(isChecked)
            R.id.block_switch -> setBlackList(isChecked)
        }
    }

    private fun chatToTopSetting(isSetTop: Boolean) {
        PonyIMManger.getInstance().setConversationTop("c2c_$id", isSetTop, object : V2TIMCallback{
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {
                toast(desc)
                chat_to_top_switch.setOnCheckedChangeListener(null)
                chat_to_top_switch.isChecked = !chat_to_top_switch.isChecked
                chat_to_top_switch.setOnCheckedChangeListener(this@ChatC2CDetailsActivity)
            }

        })
    }

    private fun disturbSetting(isDisturb: Boolean) {
        // Passes the bare id, without the "c2c_" prefix used for pinning.
        PonyIMManger.getInstance().setC2CDisturb(id!!, isDisturb, object : V2TIMCallback{
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {
                toast(desc)
                disturb_switch.setOnCheckedChangeListener(null)
                disturb_switch.isChecked = !disturb_switch.isChecked
                disturb_switch.setOnCheckedChangeListener(this@ChatC2CDetailsActivity)
            }
        })
    }

    private fun setBlackList(isBlackList: Boolean) {
        mViewModel.setBlackList(basePostBody().apply {
            put("black_user_id", id!!.toLong())
            // Sends type 1 when the switch is turned on and 2 when it is turned off.
            put("type", if (isBlackList) 1 else 2)
            put("sign", networkSignature())
        })
    }


}
