/*
 * The set of server base URLs NetManager selects between, implemented by ReleaseUrls and TestUrls.
 */
package com.selmerio.yanxi.net;

public interface UrlProvider {
	String getNoticeUrl();

	String getPublicAppUrl();

	String getApiUrl();

	String getMusicUrl();

	String getAppUrl();
}
