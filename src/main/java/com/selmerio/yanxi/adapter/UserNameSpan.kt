/*
 * Clickable span for a user name in the circle's text. A tap opens HomePagesActivy for that user
 * with the fixed arguments "" and "1". It is drawn in textdefault_v4 with no underline. adapter
 * only supplies the context used for both.
 */
package com.selmerio.yanxi.adapter

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.selmerio.yanxi.R
import com.selmerio.yanxi.view.activity.HomePagesActivy

class UserNameSpan internal constructor(val user: String,private val adapter: CircleFriendsAdapter,private val builder: SpannableStringBuilder) :ClickableSpan(){

        @Instrumented
        override fun onClick(view: View?) {
            // Reports the tap to the GrowingIO SDK before the navigation starts.
            VdsAgent.onClick(this, view)
            adapter.context.startActivity(HomePagesActivy.createIntent(adapter.context, user, "", "1"))
        }

        override fun updateDrawState(textPaint: TextPaint?) {
            // Super sets the default link styling first, and the lines below then override its
            // colour and underline.
            super.updateDrawState(textPaint)
            textPaint?.color = adapter.context.getResources().getColor(R.color.textdefault_v4)
            textPaint?.isUnderlineText = false

        }


}
