/*
 * Production UrlProvider used when NetManager's debug flag is off. Each getter returns a static
 * string that is read at call time.
 */
package com.selmerio.yanxi.net;

public final class ReleaseUrls implements UrlProvider {

	public static final ReleaseUrls INSTANCE = new ReleaseUrls();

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
	 * A following static block overwrites all five defaults with the yanxi.server system property
	 * if set, read once at class load. Retrofit's baseUrl rejects a value whose path does not end
	 * in "/".
	 */
	private static String noticeUrl = "http://notice.musicapp.example/";
	private static String publicAppUrl = "http://publicapp.musicapp.example/";
	private static String apiUrl = "http://api.musicapp.example/";
	private static String musicUrl = "http://musicsyn.musicapp.example/";
	private static String appUrl = "http://musicapp.example/app/dist/";
	static { String s = System.getProperty("yanxi.server"); if (s != null) noticeUrl = publicAppUrl = apiUrl = musicUrl = appUrl = s; }

	private ReleaseUrls() {

	}

}
