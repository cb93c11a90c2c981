/*
 * Turns plain text into a SpannableStringBuilder in which topic, URL and mention matches carry
 * LinkClickSpans, and URL matches are also replaced by a hyperlink icon followed by a short label.
 * linkify first tags matches with Linkify, giving each of the three patterns its own scheme
 * prefix, then walks the resulting URLSpans and swaps each one according to its prefix.
 * buildLinkLabel builds the icon-plus-label text, sized from the TextView's text size.
 */
package com.selmerio.yanxi.data.link;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.config.ServerConfig;

public class LinkifyHelper {
	/**
	 * 处理自定义链接（图片或url）：设置图片或url的span,用它替换自定义链接
	 */
	public static SpannableStringBuilder linkify(Context context, String content, int linkColor, TextView mShowTextView) {
		// The pixel text size, truncated to int, sets the icon size; LinkMovementMethod on the
		// view lets taps reach clickable spans in the text.
		int textSize = (int) mShowTextView.getTextSize();
		mShowTextView.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder inputEdittable = new SpannableStringBuilder(content);
		Linkify.addLinks(inputEdittable, LinkifyPatterns.topicPattern, "topic:");
		Linkify.addLinks(inputEdittable, LinkifyPatterns.urlPattern, "url:");
		Linkify.addLinks(inputEdittable, LinkifyPatterns.atPattern, "at:");
		// Linkify stores each match's URL with its scheme prefix prepended, and the startsWith
		// checks below use that prefix to choose the handling.
		URLSpan[] urlSpans = inputEdittable.getSpans(0, inputEdittable.length(), URLSpan.class);
		for (URLSpan urlSpan : urlSpans) {
			LinkClickSpan linkClickSpan = new LinkClickSpan(linkColor, urlSpan.getURL());
			if (urlSpan.getURL().startsWith("topic:")) {
				int start = inputEdittable.getSpanStart(urlSpan);
				int end = inputEdittable.getSpanEnd(urlSpan);
				inputEdittable.removeSpan(urlSpan);
				inputEdittable.setSpan(linkClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (urlSpan.getURL().startsWith("at:")) {
				int start = inputEdittable.getSpanStart(urlSpan);
				int end = inputEdittable.getSpanEnd(urlSpan);
				inputEdittable.removeSpan(urlSpan);
				inputEdittable.setSpan(linkClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (urlSpan.getURL().startsWith("url:")) {
				// Positions are read inside the loop, after earlier replacements have shifted the
				// text, so they stay correct even though each url replacement changes the length.
				int start = inputEdittable.getSpanStart(urlSpan);
				int end = inputEdittable.getSpanEnd(urlSpan);
				inputEdittable.removeSpan(urlSpan);
				SpannableStringBuilder link = buildLinkLabel(context, urlSpan.getURL(), textSize);
				inputEdittable.replace(start, end, link);
				// The click span covers the whole new label, icon and text, whose length can
				// differ from the matched URL's.
				inputEdittable.setSpan(linkClickSpan, start, start + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return inputEdittable;
	}

	/**
	 * 构建跳转连接
	 */
	private static SpannableStringBuilder buildLinkLabel(Context context, String url, int textSize) {
		final String IMAGE_SCHEME = ""; // 图片：任意地址标识
		SpannableStringBuilder sb = new SpannableStringBuilder(url);
		sb.replace(0, IMAGE_SCHEME.length(), "");
		Drawable draw = context.getResources().getDrawable(R.mipmap.hyperlink);
		// The icon is a square slightly smaller than the text: a 40px text size gives 35 by 35
		// bounds.
		draw.setBounds(0, 0, textSize - 5, textSize - 5);
		LinkImageSpan span = new LinkImageSpan(draw);
		sb.setSpan(span, IMAGE_SCHEME.length(), url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The first match wins, so a link containing the play URL gets the work-link label even if
		// it ends in .png; the extension checks match anywhere in the URL, not only at its end.
		if (url.indexOf(ServerConfig.INSTANCE.getPlayUrl()) != -1) {
			sb.append("作品链接");
		} else if (url.indexOf(ServerConfig.INSTANCE.getShareSongsUrl()) != -1) {
			sb.append("歌单链接");
		} else if (url.indexOf(ServerConfig.INSTANCE.getCommunityUrl()) != -1) {
			sb.append("帖子链接");
		} else if (url.contains(".jpg") || url.contains(".png") || url.contains(".gif") || url.contains(".jpeg") || url.contains(".bmp")) {
			sb.append("图片链接");
		} else {
			sb.append("网页链接");
		}
		return sb;
	}
}
