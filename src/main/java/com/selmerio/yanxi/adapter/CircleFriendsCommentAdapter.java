/*
 * Renders each comment as the commenter's name followed by the comment text. Only the name part is
 * a tappable link, and it opens that user's home page in HomePagesActivy. Each bind builds a new
 * ClickableSpan. The span captures the commenter's id taken from "comment_user", so a recycled row
 * always links to the user it currently shows.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.view.activity.HomePagesActivy;

import kotlin.jvm.internal.Ref;

import java.util.List;

public final class CircleFriendsCommentAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {
    public CircleFriendsCommentAdapter(int layoutResId, List<JsonObject> data) {
        super(layoutResId, data);
    }

    public CircleFriendsCommentAdapter(int layoutResId, List data, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // When bit 1 of mask is set, the passed id is ignored and the default comment layout is
        // used.
        this((mask & 1) != 0 ? R.layout.item_circle_friends_comment : layoutResId, data);
    }

    public CircleFriendsCommentAdapter(List<JsonObject> data) {
        this(R.layout.item_circle_friends_comment, data);
    }

    public CircleFriendsCommentAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        if (helper == null || item == null) {
            return;
        }

        // The colon is part of the name, so it is also part of the link. For example, realname
        // "abc" with content "hi" gives the text "abc: hi", and the span covers indices 0 to 4,
        // which is "abc:" without the space.
        String commenterName = item.get("comment_user").getAsJsonObject().get("realname").getAsString() + ":";
        // The id is held in a reference so the span created for this bind reads this row's user
        // when it is tapped.
        Ref.ObjectRef userRef = new Ref.ObjectRef<String>();
        userRef.element = item.get("comment_user").getAsJsonObject().get("user").getAsString();
        String text = commenterName + " " + item.get("content").getAsString();
        // The span only takes taps because the LinkMovementMethod is set on the TextView after
        // setText. If that step were removed, the name would be styled but inert.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // 跳转到评论者主页
                                        HomePagesActivy.Companion companion = HomePagesActivy.Companion;
                                        Context mContext = CircleFriendsCommentAdapter.this.mContext;
                                        // Both checks throw before any intent is built if the
                                        // context or the stored user id is null.
                                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mContext, "mContext");
                                        String user = (String) userRef.element;
                                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(user, "user");
                                        // The empty string and "1" are passed to createIntent
                                        // exactly as written.
                                        Intent intent = companion.createIntent(mContext,
                                                user, "", "1");
                                        CircleFriendsCommentAdapter.this.mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // super applies the default link style first, and the
                                        // lines below then replace its colour with textdefault_v4
                                        // and remove the underline.
                                        super.updateDrawState(ds);
                                        if (ds != null) {
                                            ds.setColor(CircleFriendsCommentAdapter.this.mContext.getResources().getColor(R.color.textdefault_v4));
                                        }
                                        if (ds != null) {
                                            ds.setUnderlineText(false); //去掉下划线
                                        }
                                    }
                                }, 0, commenterName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) helper.itemView.findViewById(R.id.comment_tv)).setText(spannableString);
        ((TextView) helper.itemView.findViewById(R.id.comment_tv)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
