/*
 * Gathers top-level helpers used across the app: toasts that skip null or empty text, process
 * teardown, Boolean chaining, device and package lookups, and JSON and digit checks. The package
 * lookups all read the manifest through MyApplication.app. killAllProcess relies on killProcess to
 * end every other listed process before it ends its own, since nothing after that last call would
 * run. The @JvmName wrappers at the end give Java callers plain static forms of the isNull and
 * toJson extensions.
 */
package com.bralerix.youth.extend

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.bralerix.youth.MyApplication
import java.util.regex.Pattern

const val TAG = "youth_logcat"
fun logV(msg: Any?, tr: Throwable? = null) {
}
fun logI(msg: Any?, tr: Throwable? = null) {
}

fun logD(msg: Any?, tr: Throwable? = null) {
}

fun logE(msg: Any?, tr: Throwable? = null) {
}

/**
 * Toast
 */
fun Context.toast(content: String?, duration: Int = Toast.LENGTH_SHORT) {

    // Null or empty text shows nothing, so callers can pass an optional message without checking
    // it first.
    if (content.isNullOrEmpty()) {
        return
    }


    Toast.makeText(this, content, duration).show()
}

fun Fragment.toast(content: String?, duration: Int = Toast.LENGTH_SHORT) {

    if (content.isNullOrEmpty()) {
        return
    }

    // requireContext throws if the fragment is not attached, so call this only while it is
    // attached.
    Toast.makeText(requireContext(), content, duration).show()
}


fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

fun Fragment.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(requireContext(), resId, duration).show()
}
/**
 * 杀掉所有的进程
 */
fun Context.killAllProcess() {
    val myPid = Process.myPid()
    // 先杀掉相关进程
    killProcess(myPid)
    //再杀掉主进程
    Process.killProcess(myPid)
}
/**
 * Ends every process in the running list except myPid, which is left for the caller to end last.
 */
fun Context.killProcess(myPid: Int){
    var processInfoList: List<RunningAppProcessInfo>? = null
    // A NullPointerException here is printed and leaves the list null, so the loop below is
    // skipped.
    try {
        processInfoList = (this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
    } catch (e: NullPointerException) {
        e.printStackTrace()
    }

    if (processInfoList == null) { //如果未获取到要杀死的进程
        return
    }
    for (processInfo in processInfoList!!) {
        if (processInfo.pid != myPid) { //除当前进程外，其余进程都杀掉
            Process.killProcess(processInfo.pid)
        }
    }
}
/**
 * 为 true 时执行 block
 */
infix fun Boolean?.yes(block: () -> Unit): Boolean? {
    // Returns the receiver unchanged so a no can follow: for example, null yes {A} no {B} skips A
    // and runs B.
    if (this == true) {
        block()
    }

    return this
}

/**
 * 不为 true 时执行 block
 */
infix fun Boolean?.no(block: () -> Unit): Boolean? {
    // Runs for both false and null, since anything other than true counts.
    if (this != true) {
        block()
    }
    return this
}

/**
 * 手机型号
 */
fun getDeviceModel(): String = Build.MODEL

/**
 * 获取设备的厂商,如小米
 */
fun getDeviceBrand(): String = Build.BRAND

/**
 * 获取应用版本名称
 */
fun getVersionName():String{
    val pm = MyApplication.app.packageManager
    // Stays empty when the package lookup throws NameNotFoundException.
    var versionName = ""
    try {
        val packageInfo = pm.getPackageInfo(MyApplication.app.packageName, 0)
        val version = packageInfo.versionName
        versionName = version!!
    }  catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

/**
 * 获取应用版本号
 */
fun getVersionCode():String{
    val pm = MyApplication.app.packageManager
    var version = ""

    try {
        val packageInfo = pm.getPackageInfo(MyApplication.app.packageName, 0)
        val versionCode = packageInfo.versionCode
        // Concatenation turns the code into text, so 12 gives "12". An unknown package leaves the
        // result empty.
        version = "" + versionCode
    }  catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return version
}

/**
 * 应用名称（清单里 application 的 label）
 */
val appName: String
    get() = MyApplication.app.applicationInfo.loadLabel(MyApplication.app.packageManager).toString()

/**
 * 获取渠道名称
 */
fun getChannelName():String{
    return  try {
        val pm: PackageManager  = MyApplication.app.packageManager
        val applicationInfo: ApplicationInfo = pm.getApplicationInfo(MyApplication.app.packageName,
            PackageManager.GET_META_DATA)
        // Reads the CHANNEL_VALUE meta-data entry, which GET_META_DATA makes the lookup load. A
        // missing package yields an empty name.
        applicationInfo.metaData.getString("CHANNEL_VALUE",)!!
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

}

fun Any?.toJson(): String {
    // A new Gson serializes the receiver on each call, and a null receiver gives the text null.
    return Gson().toJson(this)
}

fun String?.isNumber() : Boolean{
    // Null, empty or whitespace-only input is false before the pattern runs. The pattern must then
    // match the whole string with ASCII digits only, so "123" is true while "-1" and "1.5" are
    // false.
    if (this== null || this.isBlank()){
        return false
    }
    return Pattern.matches("[0-9]*", this)
}

fun Any?.isNull(): Boolean {
    return this == null
}

@JvmName("isNullOf")
fun isNull(obj: Any?): Boolean = obj.isNull()

@JvmName("toJsonOf")
fun toJson(obj: Any?): String = obj.toJson()
