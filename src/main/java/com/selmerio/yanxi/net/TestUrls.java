/*
 * Test-server UrlProvider, chosen by NetManager only when its debug flag is true. Getters read the
 * static strings at call time, so the override below applies.
 */
package com.selmerio.yanxi.net;

public final class TestUrls implements UrlProvider {

	public static final TestUrls INSTANCE = new TestUrls();

	@Override public String getNoticeUrl() {
		return noticeUrl;
	}


	@Override public String getPublicAppUrl() {
		return publicAppUrl;
	}


	@Override public String getApiUrl() {
		return apiUrl;
	}


	@Override public String getMusicUrl() {
		return musicUrl;
	}


	@Override public String getAppUrl() {
		return appUrl;
	}


	/**
	 * A following static block overwrites all five values with the yanxi.server system property
	 * when set. A Retrofit base URL must end with "/".
	 */
	private static String noticeUrl = "http://notice.musicapp.example/";
	private static String publicAppUrl = "http://test.musicapp.example:8000/";
	private static String apiUrl = "http://testapi.musicapp.example:8081/";
	private static String musicUrl = "http://testsyn.musicapp.example:8081/";
	private static String appUrl = "http://musicapp.example/app/test/";
	static { String s = System.getProperty("yanxi.server"); if (s != null) noticeUrl = publicAppUrl = apiUrl = musicUrl = appUrl = s; }

	private TestUrls() {

	}
}
