/*
 * Keeps a list of live activities in creation order and uses it to finish the newest one or all
 * but one class. It only sees activities once registered with the Application as lifecycle
 * callbacks. Only create and destroy events change the list, and both of them run under the
 * instance lock.
 */
package com.bralerix.youth.manger

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import java.util.LinkedList

/**
 * 功能：控制生命周期
 */
class MyActivityLifecycleManger private constructor(): Application.ActivityLifecycleCallbacks {

    companion object{
        /**
         * 单例
         */
        val instance:MyActivityLifecycleManger by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ MyActivityLifecycleManger() }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    /**
     * 保存Activity列表
     */
    private val mActivityList = LinkedList<Activity>()

    /**
     * 是否在前台
     */
    private var mIsForeground = false

    /**
     * 记录当前已经开启了多少activity
     */
    private var mActivityCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(this) {
            // Appended at the end, so peekLast in finishCurrentActivity returns the most recently
            // created activity that is still listed.
            mActivityList.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) {
            mActivityList.remove(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    /**
     * 销毁当前Activity
     */
    fun finishCurrentActivity() {
        // Finishes the most recently created listed activity. On an empty list, nothing is
        // finished.
        mActivityList.peekLast()?.finish()
    }

    /**
     * @param cls 类名
     * 清除所有除当前类外的所有类
     */
    fun clearActivities(cls: Class<*>?) {
        synchronized(this) {
            for (activity in mActivityList) {
                if (activity == null) {
                    continue
                }
                // Matching uses the simple class name, so every listed instance of that class is
                // kept, along with any class in another package that has the same simple name; a
                // null cls finishes them all.
                if (cls != null && TextUtils.equals(cls.simpleName, activity.javaClass.simpleName)) {
                    continue
                }
                // Activities that are already finishing are skipped, so finish is not called on
                // them a second time.
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
