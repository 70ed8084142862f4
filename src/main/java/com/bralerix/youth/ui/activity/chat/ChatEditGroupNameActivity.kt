/*
 * Screen for renaming a group chat. It takes the group id from the launching intent, and a text
 * watcher keeps the commit button enabled only while the input has text. A click posts the id, the
 * new name and a signature through ChatViewModel.chatGroupInfoUpdate. The reply arrives on the
 * mChatGroupInfoUpdate observer set up in registerVMObserve: on success it returns the name as the
 * result extra "new_group_name" and finishes, and on error it shows the message.
 */
package com.bralerix.youth.ui.activity.chat

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.viewmodel.ChatViewModel
import com.bralerix.youth.widget.aliboldtf.AliBoldTFEditText
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.wuyr.activitymessenger.finish

class ChatEditGroupNameActivity : BaseVMActivity<ChatViewModel>() {

    /**
     * Read lazily from the "groupId" extra on first use; it is null when the extra is absent, and
     * initData only reports that with a toast.
     */
    private val groupId by lazy { intent.getStringExtra("groupId" ) }

    override fun layoutId() = R.layout.activity_chat_edit_group_name

    override fun showTitle() = false

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AliBoldTFEditText>(R.id.input_group_name_et).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable makes this false, so the button is enabled; whitespace-only text
                // enables it too, which is why the click handler checks again.
                val isNoText = s?.length == 0
                if (isNoText){
                    findViewById<AliBoldTFTextView>(R.id.commit_btn).isEnabled = false
                }

                if (!isNoText){
                    findViewById<AliBoldTFTextView>(R.id.commit_btn).isEnabled = true
                }
            }

        })
    }

    override fun initData() {

        if (groupId == null){
            toast("信息异常")
        }

    }

    override fun onViewClick() {
        findViewById<AliBoldTFTextView>(R.id.commit_btn).clickNoRepeat {

            // Input such as three spaces passes the watcher but is rejected here with a toast
            // before any request is sent.
            if (findViewById<AliBoldTFEditText>(R.id.input_group_name_et).text.isNullOrBlank()){
                toast("请输入新的群聊名称")
                return@clickNoRepeat
            }

            mViewModel.chatGroupInfoUpdate(basePostBody().apply {
                put("im_group_id" , groupId!!)
                put("name" , findViewById<AliBoldTFEditText>(R.id.input_group_name_et).text.toString())
                // sign is put after the other fields, so networkSignature runs on a body that
                // already holds them.
                put("sign" , this.networkSignature())
            })

        }

        findViewById<ImageView>(R.id.title_back_btn).clickNoRepeat {
            MyActivityLifecycleManger.instance.finishCurrentActivity()
        }

    }

    override fun registerVMObserve() {

        // The returned name is read from the input when the reply arrives, not when the request
        // was sent.
        mViewModel.mChatGroupInfoUpdate.observe(this){
            parseResult(it , onSuccess = {
                toast("修改成功")

                finish(Intent().putExtra("new_group_name" , findViewById<AliBoldTFEditText>(R.id.input_group_name_et).text.toString()))

            } , onError = {errorMsg , _ ->
                toast(errorMsg)
            })
        }

    }

}
