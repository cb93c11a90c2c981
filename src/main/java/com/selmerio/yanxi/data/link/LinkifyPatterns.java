/*
 * Compiles the three link regexes once, when the class first loads, so an invalid pattern fails
 * that load; the private constructor means no instance is ever made.
 */
package com.selmerio.yanxi.data.link;

import com.selmerio.yanxi.extenstions.AppExtensionsKtKt;

import java.util.regex.Pattern;

/**
 * Topic, URL and @mention patterns for Linkify, built from the app's link regexes.
 */
final class LinkifyPatterns {
	static final Pattern topicPattern = Pattern.compile(AppExtensionsKtKt.getREGEX_TOPIC());
	static final Pattern urlPattern = Pattern.compile(AppExtensionsKtKt.getREGEX_URL());
	static final Pattern atPattern = Pattern.compile(AppExtensionsKtKt.getREGEX_AT());

	private LinkifyPatterns() {
	}
}
