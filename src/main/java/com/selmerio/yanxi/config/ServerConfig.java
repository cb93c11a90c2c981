/*
 * Builds a fixed set of web page addresses by appending page names to the application base URL
 * obtained from NetManager, and exposes each one through a getter on the singleton. The addresses
 * are static finals computed once, when ServerConfig is first initialized, so they reflect the
 * base URL at that moment only.
 */
package com.selmerio.yanxi.config;

import com.selmerio.yanxi.net.NetManager;
import org.jetbrains.annotations.NotNull;

public final class ServerConfig {
    public static final ServerConfig INSTANCE = new ServerConfig();

    @NotNull
    private static final String reportUrl;
    @NotNull
    private static final String feedbackUrl;
    @NotNull
    private static final String playUrl;
    @NotNull
    private static final String otherUrl;
    @NotNull
    private static final String viewGuidanceUrl;
    @NotNull
    private static final String playQueryUrl;
    @NotNull
    private static final String shareSongsUrl;
    @NotNull
    private static final String communityUrl;

    private ServerConfig() {
    }

    static {
        // Each page name is appended directly with no separator, so the base must already end with
        // one: a base of "B/" gives "B/report.html". If getUrls or getAppUrl throws here, class
        // initialization fails and every later use of ServerConfig fails too.
        reportUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "report.html";
        feedbackUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "feedback.html";
        playUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "play.html";
        otherUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "other.html";
        viewGuidanceUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "viewGuidance.html";
        // This address and the next two end in "?" and act as prefixes, so the caller appends the
        // query: "a=1" gives base + "play.html?a=1".
        playQueryUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "play.html?";
        shareSongsUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "shareSongs.html?";
        communityUrl = NetManager.INSTANCE.getUrls().getAppUrl() + "community.html?";
    }

    @NotNull
    public final String getReportUrl() {
        return reportUrl;
    }

    @NotNull
    public final String getFeedbackUrl() {
        return feedbackUrl;
    }

    @NotNull
    public final String getPlayUrl() {
        return playUrl;
    }

    @NotNull
    public final String getOtherUrl() {
        return otherUrl;
    }

    @NotNull
    public final String getViewGuidanceUrl() {
        return viewGuidanceUrl;
    }

    @NotNull
    public final String getPlayQueryUrl() {
        return playQueryUrl;
    }

    @NotNull
    public final String getShareSongsUrl() {
        return shareSongsUrl;
    }

    @NotNull
    public final String getCommunityUrl() {
        return communityUrl;
    }

}
