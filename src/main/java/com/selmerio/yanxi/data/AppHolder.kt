/*
 * Holds app-wide helpers: a cached App reference, shared date formats, relative-time text for
 * dates, and a CharSequence extension that turns @mentions, #topics# and http(s) links into
 * colored clickable spans. AppHolder only forwards to App.getInstance() and to the top-level
 * formatter. linkify runs one combined pattern over the text, and each match gets a span whose
 * click runs the caller's handler or, if none is given, a default action.
 */
package com.selmerio.yanxi.data

import android.support.annotation.ColorInt
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import com.selmerio.base.util.DateUtils
import com.selmerio.yanxi.App
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.extenstions.userPreferences
import org.jetbrains.anko.browse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * Read once, when the first top-level member of this file is touched, so App.getInstance() must
 * already return the App by then. AppHolder.app instead calls it on every read.
 */
val app = App.getInstance()
val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
private val shortDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

/** The App and this file's date helpers, for callers that reach them through AppHolder. */
object AppHolder {
    val app: App get() = App.getInstance()
    val instance: App get() = App.getInstance()
    // Hands out the shared dateTimeFormat object itself, so a pattern change made by one caller
    // affects every other user of it.
    @JvmStatic val parseDateFormat get() = dateTimeFormat
    @JvmStatic fun formatDate(date: Date) = date.formatRelativeTime()
    fun formatTime(date: Date) = date.formatRelativeTime()
    /** Loads this holder, and with it App, before a caller reads state through it. */
    fun ensureInit() = Unit
}

/**
 * Describes this date relative to now: "just now", minutes or hours ago,
 * or the full date once it is a day or more away.
 */
fun Date.formatRelativeTime(): String {
    val scope = Date()
    val hours = DateUtils.getHoursBetween(scope, this)
    // Hours from 1 to 23 give text such as "5小时前". A value of 0 drops to minutes, and any other
    // value, negative ones included, falls through to the full yyyy/MM/dd HH:mm date.
    return when (hours) {
        0L -> {
            val minutes = DateUtils.getMinutesBetween(scope, this)
            when (minutes) {
                0L -> {
                    "刚刚"
                }
                else -> {
                    "${minutes}分钟前"
                }
            }
        }
        in 1..23 -> {
            "${hours}小时前"
        }
        else -> {
            shortDateFormat.format(this)
        }
    }
}


private var mentionPattern = "@[\u4e00-\u9fa5a-zA-Z0-9_-]+"
private var topicPattern = "#[^@#]+#"
private var urlPattern = "https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]"
/**
 * There are three capture groups, in order mention, topic and URL, and a match fills exactly one
 * of them. The topic part needs text between two # signs with no @ or # inside, e.g. "#news#".
 */
private var linkPattern = "(${mentionPattern})|(${topicPattern})|(${urlPattern})"

/**
 * Makes @mentions, #topics# and web links in the text clickable. A handler that is
 * not given falls back to the default action for that kind of link.
 */
fun CharSequence.linkify(
        @ColorInt color: Int,
        onMention: (View?.(String) -> Unit)? = null,
        onTopic: (View?.(String) -> Unit)? = null,
        onUrl: (View?.(String) -> Unit)? = null): SpannableString {
    val spannable = SpannableString(this)
    val pattern = Pattern.compile(linkPattern)
    val matcher = pattern.matcher(spannable)
    while (matcher.find()) {
        // Only one group is non-null per match, so the continue skips the two empty alternatives
        // and each match gets one span.
        det@ for (group in intArrayOf(1, 2, 3)) {
            val text = matcher.group(group) ?: continue@det
            val start = matcher.start(group)
            val end = start + text.length
            spannable.setSpan(object : ClickableSpan() {

                override fun onClick(v: View?) {
                    when (group) {
                        1 -> {
                            // invoke yields Unit when a handler exists, so the let fallback runs
                            // only when onMention is null. substring(1) drops the leading @ before
                            // the name lookup.
                            onMention?.invoke(v, text) ?: let {
                                v?.let { v.context?.let { context ->
                                    if (context.userPreferences.isLogin) {
                                        context.startActivity(UserHomeActivity.intentByName(context, text.substring(1)))
                                    } else {
                                        context.startActivity(LoginActivity.createIntent(context))
                                    }
                                } }
                            }
                        }
                        2 -> {
                            onTopic?.invoke(v, text) ?: let {
                                v?.let { v.context?.let { context -> Toast.makeText(context, "话题功能暂未开放", Toast.LENGTH_SHORT).show() } }
                            }
                        }
                        3 -> {
                            onUrl?.invoke(v, text) ?: let {
                                v?.let { v.context?.let { context ->
                                    if (text.startsWith("http://site.example/")) {
                                        context.startActivity(WebActivity.createIntent(context, text, withToken = true))
                                    } else {
                                        context.browse(text)
                                    }
                                } }
                            }
                        }
                    }
                }

                // super applies the default link color and underline first, and these are then
                // replaced by the given color and no underline.
                override fun updateDrawState(ds: TextPaint?) {
                    super.updateDrawState(ds)
                    ds?.color = color
                    ds?.isUnderlineText = false
                }

            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}
