/*
 * A span that reads a tagged url string and acts on its tag when clicked. A topic tag shows a
 * toast. An at tag opens a user page when logged in, or the login screen otherwise. A url tag
 * opens the link in WebActivity or a browser.
 */
package com.selmerio.yanxi.data.link

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import org.jetbrains.anko.browse

class LinkClickSpan(
        private val color: Int,
        private val url: String): ClickableSpan() {

    override fun onClick(v: View) {
        val context = v.context
        // Tags are tested with contains in the order topic, at, url. A string holding more than
        // one follows the first match, and one with none does nothing.
        if (url.contains("topic:")) {

            val toast = Toast.makeText(context, "话题功能暂未开放", Toast.LENGTH_SHORT)
            toast.show()

        } else if (url.contains("at:")) {
            val intent: Intent = if (context.userPreferences.isLogin) {
                // For "at:@name", removing the tag leaves "@name" and substring(1) leaves "name".
                HeInfoActivity.createIntentWithName(context, url.replace("at:", "").substring(1))
            }else {
                LoginActivity.createIntent(context)
            }
            context.startActivity(intent)

        } else if (url.contains("url:")) {
            val link = url.replace("url:", "")
            if (link.startsWith("http://site.example/")) {
                context.startActivity(WebActivity.createIntent(context, link, withToken = true))
            }else {
                context.browse(link)
            }
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }

}
