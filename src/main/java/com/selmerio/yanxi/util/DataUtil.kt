/*
 * Converts between epoch-millisecond timestamps, Date objects and formatted strings, and derives
 * values from them such as age, a zodiac sign label and relative "time ago" labels. The shared
 * formatter fields are reused by most methods, so each result follows the device's default locale
 * and time zone. getDistanceTime formats both times with YMD, and distance_days parses them back
 * to count days. For spans under a day, the hour and minute helpers then pick a label.
 */
package com.selmerio.yanxi.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DataUtil {
    private const val TAG = "DataUtil"
    /**
     * These formatters are mutable vars built without a Locale, so every method that reuses them
     * follows the default locale and time zone.
     */
    var Y_M_D_HM: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")   //2017-07-23 15:08
    var M_D_HM: SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm")          //07-23 15:08
    var Y_M_D_HMS: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")  //2017-07-23 15:08:30
    var Md_HM: SimpleDateFormat = SimpleDateFormat("MM月dd日  HH:mm")         //07月23日  15:08
    var YMdHms: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")         //20170723150830
    var YMD: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")         //2017/07/23 15:08
    var Y_M_D: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")               //2017-07-23
    var Y: SimpleDateFormat = SimpleDateFormat("yyyy")                        //2017
    var M: SimpleDateFormat = SimpleDateFormat("MM")                          //07
    var D: SimpleDateFormat = SimpleDateFormat("dd")                          //23
    var HMS: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")                   // 15:08:30
    var HM: SimpleDateFormat = SimpleDateFormat("HH:mm")                        //15:08
    var MS: SimpleDateFormat = SimpleDateFormat("mm:ss")                       //08:30


    /**
     * 某年某月某日的格式化成时间戳
     */
    fun getTimeStampBuyTime(year: Int, month: Int, day: Int): Long {
        // Month is 1-based here: (2017, 7, 23) builds "2017年7月23日". Single-digit month and day
        // still parse because literal characters separate the fields. The result is local midnight
        // of that date, and an unparsable string returns 0.
        var user_time = "$year"  + "年" + "$month" + "月" + "$day" + "日"
        val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        var d = Date()
        try {
            d = sdf.parse(user_time)
            val l = d.time.toString().toLong()
            return l
        } catch (e: ParseException) {
        }
        return 0
    }


    /**
     * 20170723150830
     */
    fun getsdfyyyyMMddHHmmss(current: Long): String? {
        val date = Date(current)
        // For example, 2017-07-23 15:08:30 local time gives "20170723150830"; milliseconds are
        // dropped.
        return YMdHms.format(date)
    }

    fun sdfyyyyMMdd(date: Date): String {
        // Despite the name, YMD keeps hours and minutes ("2017/07/23 15:08").
        return YMD.format(date)
    }


    /**
     * 按指定格式转换时间戳
     *
     * @param timeStamp 时间戳
     */
    fun getConvertResult(timeStamp: Long, simpleDateFormat: SimpleDateFormat): String? {
        return simpleDateFormat.format(Date(timeStamp))
    }

    /**
     * 获取时间戳的年龄
     *
     * @param timeStamp 时间戳
     */
    fun getAgeBuyTimeStamp(timeStamp: Long): String {
        val year1 = Y.format(Date(timeStamp)).toInt()
        val now = Date()
        val year2 = Y.format(now).toInt()
        // Difference of calendar years, less one while this year's birthday has not yet come.
        val birthday = M.format(Date(timeStamp)) + D.format(Date(timeStamp))
        val today = M.format(now) + D.format(now)
        // Born 2000-08-15 and checked on 2017-07-23: 2017 - 2000 = 17, and "0723" < "0815"
        // subtracts 1, giving "16".
        return "" + (year2 - year1 - if (today < birthday) 1 else 0)
    }


    /**
     * 获取时间戳的星座
     *
     * @param timeStamp 时间戳
     */
    fun getConstellation(timeStamp: Long): String {
        val month = M.format(Date(timeStamp)).toInt()
        val day = D.format(Date(timeStamp)).toInt()
        // The array has 13 entries so that index month (1..12) is valid once the day reaches the
        // cutoff. After December's cutoff the index wraps to the last entry, which repeats the
        // first sign.
        val value = arrayOf("摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
        val dayArr = intArrayOf(20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22)
        // July 23 gives month 7 and cutoff dayArr[6] = 23; 23 < 23 is false, so index 7 → "狮子座".
        // July 22 gives index 6 → "巨蟹座".
        return value[if (day < dayArr[month - 1]) month - 1 else month]
    }



    /**
     * 距离时间
     */
    fun getDistanceTime(lastTime: Long, currentTime: Long): String? {
        var par = ""
        val timeStamp = sdfyyyyMMdd(Date(lastTime))
        val current = sdfyyyyMMdd(Date(currentTime))
        // days counts whole 24-hour periods between the two times truncated to the minute, not
        // calendar-date changes; 23:50 to 00:10 the next day gives 0.
        val days = distance_days(timeStamp, current)
        getConvertResult(lastTime, HM)
        // Under a day, the label shows hours if at least one hour has passed, else minutes, else
        // "刚刚". With 90 minutes apart it is "1小时前投递"; with 30 minutes it is "30分钟前投递". If lastTime
        // is after currentTime, both helpers return 0, giving "刚刚".
        if (days < 1) {
            val hours = getDistanceMillis(lastTime, currentTime)
            val minutes = getDistanceMinute(lastTime, currentTime)
            if (hours == 0) {
                par = if (minutes == 0) {
                    "刚刚"
                } else {
                    minutes.toString() + "分钟前投递"
                }
            } else {
                par = hours.toString() + "小时前投递"
            }
        } else if (days in 1..6) {
            par = getConvertResult(lastTime, YMD).toString()
        } else if (days >= 7 && days < 365) {
            par = getConvertResult(lastTime, YMD).toString()
        } else if (days >= 365) {
            par = getConvertResult(lastTime, YMD).toString()
        }
        return par
    }


    /**
     * 返回小时
     */
    fun getDistanceMillis(lastTime: Long, currentTime: Long): Int {
        val sdf = YMdHms
        var one: Date? = null
        var two: Date? = null
        try {
            // Round-tripping through YMdHms drops milliseconds, so the difference below is in
            // whole seconds.
            one = sdf.parse(getsdfyyyyMMddHHmmss(lastTime))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            two = sdf.parse(getsdfyyyyMMddHHmmss(currentTime))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val cal1 = GregorianCalendar()
        val cal2 = GregorianCalendar()
        cal1.time = one
        cal2.time = two
        val millis2 = cal2.timeInMillis
        val millis1 = cal1.timeInMillis
        val millis = millis2 - millis1
        // Whole hours, truncated: 2 h 59 min is 10,740,000 ms / 3,600,000 = 2. Any span under an
        // hour, including a negative one, returns 0.
        return if (millis < 1000 * 60 * 60) 0 else (millis / (1000 * 60 * 60)).toInt() //一小时内显示分钟
    }

    /**
     * 返回分钟
     */
    fun getDistanceMinute(lastTime: Long, currentTime: Long): Int {
        val sdf = YMdHms
        var one: Date? = null
        var two: Date? = null
        try {
            one = sdf.parse(getsdfyyyyMMddHHmmss(lastTime))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            two = sdf.parse(getsdfyyyyMMddHHmmss(currentTime))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val cal1 = GregorianCalendar()
        val cal2 = GregorianCalendar()
        cal1.time = one
        cal2.time = two
        val millis2 = cal2.timeInMillis
        val millis1 = cal1.timeInMillis
        val millis = millis2 - millis1
        // Whole minutes, truncated: 125 s gives 2. Spans under a minute or negative give 0.
        return if (millis < 1000 * 60) 0 else (millis / (1000 * 60)).toInt()
    }


    /**
     * 只返回天数
     */
    fun distanceDayCount(lastTime: Long, currentTime: Long): Int {
        val timeStamp = sdfyyyyMMdd(Date(lastTime))
        val current = sdfyyyyMMdd(Date(currentTime))
        // This is the same day count getDistanceTime uses, so the two agree for identical inputs.
        return distance_days(timeStamp, current)
    }

    fun distance_days(lastTime: String, currentTime: String): Int {
        val sdf = YMD
        var one: Date? = null
        var two: Date? = null
        try {
            one = sdf.parse(lastTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            two = sdf.parse(currentTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val cal1 = GregorianCalendar()
        val cal2 = GregorianCalendar()
        cal1.time = one
        cal2.time = two
        val millis2 = cal2.timeInMillis
        val millis1 = cal1.timeInMillis
        val millis = millis2 - millis1
        // Hours are truncated first, then divided by 24 and truncated again: 47 h 59 min → 47 →
        // 1.958 → 1 day.
        val days = (millis / (1000 * 60 * 60)).toDouble()
        return (days / 24).toInt()
    }


    /**
     * 获取指定日期的时间戳 ＋时分秒
     * 2018-06-22 10:10:10
     */
    fun getDayTimeMillenBySimpleDate(date: String): Long {
        //创建格式规范
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        //转换规范后的时间戳为Date对象
        var date2: Date? = null
        try {
            date2 = simpleDateFormat.parse(date) //注意这里的时间必须与格式中的时间保持一致
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        //调用Date类里成员方法getTime获取相关日期的毫秒值
        return date2!!.getTime()
    }


    /**
     * 获取时间戳某年某月某日
     */
    fun getResultByTimeStamp(timeStamp: Long, simpleDateFormat: SimpleDateFormat): Int {
        // Only numeric-only formats such as Y, M or D yield a parseable result. M on July gives
        // "07" → 7, while a format with separators throws NumberFormatException.
        return simpleDateFormat.format(Date(timeStamp)).toInt()
    }


    fun sdfFormat(date: String): Date {
        // This uses the Date(String) constructor, which parses with Date.parse rules rather than
        // any of the formatters above.
        return Date(date)
    }

    fun getTimeStampByString(time: String, simpleDateFormat: SimpleDateFormat): Long {
        var time_long: Long = 0
        try {
            val d = simpleDateFormat.parse(time)
            // A failed parse leaves time_long at 0, the same value as the Unix epoch, which
            // getTimeStampBuyTime also returns on failure.
            time_long = d!!.time
        } catch (e: ParseException) {
        }
        return time_long
    }
}
