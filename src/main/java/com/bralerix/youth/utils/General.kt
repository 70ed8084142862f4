/*
 * Date helpers that format Unix-second timestamps and the current time through shared
 * SimpleDateFormat instances, plus a half-hour rounding helper and a weekend check.
 */
package com.bralerix.youth.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

val sdf by lazy { SimpleDateFormat("yyyy 年 MM 月 dd 日 HH:mm", Locale.CHINA) }
val sdfhm = SimpleDateFormat("HH:mm", Locale.CHINA)
val sdfyd by lazy { SimpleDateFormat("yyyy 年 MM 月", Locale.CHINA) }
val sdfhms by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }
val sdfhmshm = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
fun getDateYDMHMTime(time:Long):String {

    // Input is in seconds; multiplying by 1000 gives the milliseconds Date expects.
    val date = Date(time*1000)

    return sdf.format(date)
}
fun getDateHMTime(time:Long):String {

    val date = Date(time*1000)

    return sdfhm.format(date)
}
fun getDateYDTime(time:Long):String {

    val date = Date(time*1000)

    return sdfyd.format(date)
}

fun getCurrentHMTimeStr():String{
    return sdfhm.format(Date())
}
fun getCurrentHMCreateTimeStr():String{
    val currentHMTimeStr = getCurrentHMTimeStr()
    val list = currentHMTimeStr.split(":")
    //12:01
    if(list.size>=2){
        val hour = list[0].toLongOrNull()
        val min = list[1].toLongOrNull()
        if(hour != null && min != null){
            // Rounds down to the half hour: 12:47 gives 12:30 and 12:05 gives 12:00; parsing to a
            // number drops leading zeros, so 09:15 gives 9:00.
            return if(min<30) "$hour:00" else "$hour:30"
        }
        // An hour or minute part that does not parse yields an empty string.
        return ""
    }
    return ""
}
fun getCurrentHMSTimeStr():String{
    return sdfhms.format(Date())
}
fun getCurrentHMSHMTimeStr():String{
    return sdfhmshm.format(Date())
}
fun getCurrentHMSHMCreateTimeStr():String{
    // Combines the yyyy-MM-dd date with the half-hour-rounded time, separated by one space.
    return "${getCurrentHMSTimeStr()} ${getCurrentHMCreateTimeStr()}"
}

fun isWeekend():Boolean{
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = java.util.Date() //new Date()，无参的构造器默认获取当前时间，可以通过这个方法设置想设置的时间
    //1是周日，7是周六
    try {
        return calendar.get(Calendar.DAY_OF_WEEK) == 7 || calendar.get(Calendar.DAY_OF_WEEK) == 1
    } catch (e: Exception) {}
    return false
}
