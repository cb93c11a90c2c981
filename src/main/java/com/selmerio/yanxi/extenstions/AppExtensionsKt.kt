/*
 * Formats dates as relative Chinese time labels and turns plain text into a SpannableString with
 * clickable, recoloured mentions, topics and links. The three patterns are joined into REGEX_ALL,
 * whose capture groups 1 to 3 tell toClickableSpannable which kind each match is. Each click runs
 * the caller's callback if one was given, and otherwise a default: open a user page or the login
 * screen, show a toast, or open a link.
 */
package com.selmerio.yanxi.extenstions

import android.content.Intent
import android.support.annotation.ColorInt
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import com.selmerio.base.util.DateUtils
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.activity.WebActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern
import org.jetbrains.anko.browse

val parseDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

val showDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

var REGEX_AT = "@[\u4e00-\u9fa5a-zA-Z0-9_-]+"
    private set
/**
 * Matches "#" and then at least one character that is neither "@" nor "#", closed by "#", for
 * example "#新歌#".
 */
var REGEX_TOPIC = "#[^@#]+#"
    private set
var REGEX_URL = "https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]"
    private set
/**
 * None of the three parts has its own capturing group, so group 1 is a mention, group 2 a topic
 * and group 3 a URL, and only one is non-null per match.
 */
var REGEX_ALL = "($REGEX_AT)|($REGEX_TOPIC)|($REGEX_URL)"
    private set

/**
 * Returns "刚刚" when both the hour and minute gaps are 0, "5分钟前" for 0 hours and 5 minutes, and
 * "3小时前" for a 3-hour gap. Gaps of 24 hours or more, or below 0, use showDateFormat.
 */
fun Date.getShowDateTime(): String {
    val date = this
    val currentDate = Date()
    val hours = DateUtils.getHoursBetween(currentDate, date)
    return if (hours == 0L) {
        val minutes = DateUtils.getMinutesBetween(currentDate, date)
        if (minutes == 0L) {
            "刚刚"
        } else {
            "${minutes}分钟前"
        }
    } else if (hours <= 23 && hours >= 1) {
        "${hours}小时前"
    } else {
        showDateFormat.format(this)
    }
}

/**
 * Each match gets one ClickableSpan whose handler picks its action from the matched group index,
 * with the link colour and no underline.
 */
fun CharSequence.toClickableSpannable(@ColorInt color: Int, atEvent: ((View?, String) -> Unit)? = null,
                                      topicEvent: ((View?, String) -> Unit)? = null,
                                      urlEvent: ((View?, String) -> Unit)? = null): SpannableString {
    val spannableString = SpannableString(this)
    val pattern = Pattern.compile(REGEX_ALL)
    val matcher = pattern.matcher(spannableString)
    while (matcher.find()) {
        val atGroup = 1
        val topicGroup = 2
        val urlGroup = 3
        // Checks all three groups, and only the one that matched is non-null, so a match gets
        // exactly one span.
        intArrayOf(atGroup, topicGroup, urlGroup).forEach { index ->
            matcher.group(index)?.let { group ->
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View?) {
                        when (index) {
                            atGroup -> {
                                // A given callback is always invoked; since it returns Unit, never
                                // null, the default action below runs only when no callback was
                                // passed.
                                if (atEvent == null || atEvent(widget, group) == null) {
                                    widget?.context?.let { context ->
                                        val intent: Intent
                                        if (context.userPreferences.isLogin) {
                                            // substring(1) drops the leading "@" so only the name
                                            // is looked up.
                                            intent = UserHomeActivity.intentByName(context, group.substring(1))
                                        } else {
                                            intent = LoginActivity.createIntent(context)
                                        }
                                        context.startActivity(intent)
                                    }
                                }
                            }
                            topicGroup -> {
                                if (topicEvent == null || topicEvent(widget, group) == null) {
                                    widget?.context?.let { context ->
                                        Toast.makeText(context, "话题功能暂未开放", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                            urlGroup -> {
                                if (urlEvent == null || urlEvent(widget, group) == null) {
                                    widget?.context?.let { context ->
                                        // 站内链接在应用内打开 Web，其余链接用浏览器打开
                                        if (group.startsWith("http://fan-site.example/")) {
                                            context.startActivity(WebActivity.createIntent(context, group))
                                        } else {
                                            context.browse(group, false)
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Applied on every draw, so the span's text keeps the caller's colour and
                    // drops the default underline.
                    override fun updateDrawState(ds: TextPaint?) {
                        super.updateDrawState(ds)
                        ds?.color = color
                        ds?.isUnderlineText = false
                    }
                }, matcher.start(index), matcher.start(index) + group.length, 33)
            }
        }
    }
    return spannableString
}
