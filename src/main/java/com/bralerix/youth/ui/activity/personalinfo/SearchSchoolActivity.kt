/*
 * Lets the user find a school by typed keyword or by current location, then finishes and returns
 * the picked school's id to the caller. A keyword search (the keyboard search action) or a
 * one-shot AMap location fix stores a search type plus a keyword or coordinate string.
 * `searchSchool` reads that stored state, builds a post body and asks the view model to search.
 * `registerVMObserve` receives the result, replaces the list and ends the refresh. Pull-to-refresh
 * reruns the last stored search, and tapping a row finishes with the "school_amap_id" extra.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.permissionx.guolindev.PermissionX
import com.bralerix.youth.R
import com.bralerix.youth.adapter.SchoolAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.bralerix.youth.widget.aliboldtf.AliBoldTFEditText
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.util.SoftKeyBoardUtil
import com.wuyr.activitymessenger.finish

class SearchSchoolActivity : BaseVMActivity<UserInfoViewModel>() {
    val adapter by lazy { SchoolAdapter() }


    /**
     * 0 means keyword search and 1 means location search; set it together with the matching field
     * below before calling `searchSchool`, which picks the field by this value.
     */
    private var currentSearchType:Int = 0
    private var currentSearchKeyWord:String? = null
    /**
     * Held as "longitude,latitude", for example "116.39,39.90", in that order.
     */
    private var currentSearchLocation:String? = null

    override fun layoutId(): Int {
        return R.layout.activity_personal_info_search_school
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        findViewById<AliBoldTFEditText>(R.id.school_name_et).setOnEditorActionListener { v, actionId, event ->
            var bl = false
            // actionId 3: IME search action
            if (actionId == 3) {
                currentSearchType = 0
                currentSearchKeyWord = findViewById<AliBoldTFEditText>(R.id.school_name_et).text.toString()
                searchSchool()
                SoftKeyBoardUtil.hideKeyBoard(findViewById<AliBoldTFEditText>(R.id.school_name_et).windowToken)
                bl = true
            }
            bl
        }
        findViewById<SmartRefreshLayout>(R.id.smartLayout).apply {
            // Repeats the last stored search; if that was a keyword search with a blank keyword,
            // the refresh ends at once as failed.
            setOnRefreshListener {
                searchSchool()
            }
            // Results come as a single list, so there is no paging.
            setEnableLoadMore(false)
        }

        findViewById<RecyclerView>(R.id.rvRecycle).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchSchoolActivity.adapter
            isVerticalScrollBarEnabled = true
        }

    }

    override fun onViewClick() {
        setOnclickNoRepeat(
            findViewById<AliBoldTFTextView>(R.id.nearby_school_btn),
            findViewById<ImageView>(R.id.delete_button)
        ) {
            when (it.id) {
                R.id.nearby_school_btn -> {
                    locationAndSearch()
                }
                R.id.delete_button -> {
                    findViewById<AliBoldTFEditText>(R.id.school_name_et).setText("")
                }
                else -> {}
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            finish(Intent().apply {
                // Reads the row at the clicked position and hands its id back through the result
                // intent.
                putExtra("school_amap_id", adapter.data[position].school_amap_id)
            })
        }

    }

    override fun initData() {
        // Both privacy calls run before any `AMapLocationClient` is created in
        // `locationAndSearch`.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        locationAndSearch()
    }

    private fun locationAndSearch(){
        // Clears any typed keyword so the box does not show text that this location search
        // ignores.
        findViewById<AliBoldTFEditText>(R.id.school_name_et).setText("")
        //先获取定位信息

        if (PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            // The loading view stays up until the location listener fires.
            showLoading(false)
            // A new client is built on each call; with `isOnceLocation` set it reports a single
            // fix.
            val mLocationClient = AMapLocationClient(this)
            mLocationClient.setLocationListener {
                dismissLoading()
                if (isNull(it)){
                    toast("定位失败,请打开定位权限后重试")
                    return@setLocationListener
                }else{
                    // Only `errorCode` 0 with both coordinates present counts as a usable fix.
                    if (it.errorCode != 0 || isNull(it.latitude) || isNull(it.longitude)){
                        toast("定位失败,请打开定位权限后重试")
                        return@setLocationListener
                    }
                }
                // The type and location are set before `searchSchool`, which depends on both.
                currentSearchType = 1
                currentSearchLocation = "${it.longitude},${it.latitude}"
                searchSchool()
            }
            val locationOption = AMapLocationClientOption()
            locationOption.isOnceLocation = true
            locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationClient.setLocationOption(locationOption)
            mLocationClient.startLocation()
        }else{
            toast("定位失败,请打开定位权限")
        }
    }

    override fun registerVMObserve() {
        mViewModel.mSearchSchool.observe(this){
            it.parseResult({

                if (it != null){
                    findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(true)
                    // The whole list is replaced with the returned schools, with no appending.
                    adapter.setList(it.schools)
                }
            },{ errorMsg, errorCode ->
                toast(errorMsg)
                // Passing false marks the refresh as failed, so the header stops spinning.
                findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(false)
            })
        }

    }

    private fun searchSchool(){
        val param = basePostBody().also {
            when(currentSearchType){
                0 -> {
                    // A blank keyword sends no request at all.
                    if (currentSearchKeyWord.isNullOrBlank()){
                        it["search_key"] = ""
                        findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(false)
                        // This return leaves `searchSchool` itself, not just the lambda, because
                        // `also` is inline, so the view model is not called.
                        return
                    }else{
                        it["search_key"] = currentSearchKeyWord!!
                    }
                }
                1 -> {
                    if (currentSearchLocation.isNullOrBlank()){
                        toast("数据异常,无法查询")
                        findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(false)
                        return
                    }else{
                        it["location"] = currentSearchLocation!!
                    }

                }
                else ->{}

            }

        }
        // Runs only when the chosen branch did not return early.
        mViewModel.searchSchool(param)
    }

    override fun title(): String {
        return "我的学校"
    }
}
