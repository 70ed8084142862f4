/*
 * Lists which of four fixed runtime permissions (phone state, camera, storage read, microphone)
 * the app currently holds, each row showing an icon, a title and a description. A button opens the
 * system's app details page, where the user can change these permissions. The granted set is
 * rebuilt by checkPermission in onResume, so the list refreshes when the user returns from that
 * page. initView must attach the adapter and empty view before that first refresh.
 */
package com.bralerix.youth.ui.activity.setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.permissionx.guolindev.PermissionX
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseActivity
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.commonEmptyView
import kotlinx.android.synthetic.main.activity_permissions_manager.*

/**
 * 系统权限管理
 */
class PermissionsManagerActivity : BaseActivity() {

    // Created lazily on first use in initView and reused by every checkPermission call, so each
    // refresh replaces the data of this same adapter instance.
    private val adapter by lazy { PermissionAdapter() }

    override fun title(): String {
        return "系统权限管理"
    }

    override fun initView(savedInstanceState: Bundle?) {
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        // Shown whenever the filtered list is empty, which happens when none of the four
        // permissions is granted.
        adapter.setEmptyView(commonEmptyView(this, rv, "尚无授权的权限"))
    }

    override fun initData() {
    }

    override fun layoutId(): Int = R.layout.activity_permissions_manager

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so a permission granted or revoked in the system
        // settings page shows up as soon as the user comes back.
        checkPermission()
    }

    override fun onViewClick() {
        system_config_btn.clickNoRepeat {
            startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package: URI with this app's package name targets its own details page
                // rather than the general settings screen.
                data = Uri.parse("package:$packageName")
            })
        }
    }

    // Shows only the permissions that are currently granted
    private fun checkPermission() {
        val newList = mutableListOf<Permission>()
        val permissions = mutableListOf<Permission>(
            Permission(
                Manifest.permission.READ_PHONE_STATE,
                R.drawable.system_phone_icon,
                "电话",
                "读取设备的状态和移动网络信息，设备信息"
            ),
            Permission(
                Manifest.permission.CAMERA,
                R.drawable.system_camera_icon,
                "相机",
                "拍摄后发送图文或视频，使用扫一扫等功能"
            ),
            Permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                R.drawable.system_store_icon,
                "储存",
                "发送手机上的照片，设置头像，内容信息"
            ),
            Permission(
                Manifest.permission.RECORD_AUDIO,
                R.drawable.system_mic_icon,
                "麦克风",
                "发送语音消息，进行音视频通话"
            )
        )
        // Keeps declaration order. For example, with only CAMERA and RECORD_AUDIO granted, the
        // list shows two rows, camera first and then microphone.
        permissions.forEach {
            if (PermissionX.isGranted(this@PermissionsManagerActivity, it.permissionStr)) {
                newList.add(it)
            }
        }
        adapter.setList(newList)
        adapter.notifyDataSetChanged()
    }


    // One row of the list: permissionStr is the manifest permission name checked with PermissionX,
    // and permissionIcon is a drawable resource id.
    data class Permission(
        val permissionStr: String,
        val permissionIcon: Int,
        var permissionTitle: String = "",
        var permissionDes: String = ""
    )

    private class PermissionAdapter :
        BaseQuickAdapter<Permission, BaseViewHolder>(R.layout.item_permissions_manager) {
        override fun convert(holder: BaseViewHolder, item: Permission) {
            holder.setText(R.id.permission_title, item.permissionTitle)
                .setText(R.id.permission_des, item.permissionDes)
            holder.getView<ImageView>(R.id.permission_icon).setImageResource(item.permissionIcon)
        }

    }
}
