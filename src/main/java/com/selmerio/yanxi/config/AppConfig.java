package com.selmerio.yanxi.config;

import android.app.Application;

import com.selmerio.yanxi.App;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

//noinspection SpellCheckingInspection
/**
 * 配置文件
 */
public final class AppConfig {
    public static final AppConfig instance;
    /**
     * 包名
     */
    private static final String packageName;
    /**
     * Filled once in the static block below; no accessor is shown, so it is not read outside the
     * class.
     */
    private static final ArrayList<String> appIds;
    /**
     * 列表显示数量
     */
    private static int maxCount = 20;

    static {
        //包名
        App app = App.getInstance();
        Application application = app.getApplication();
        // Throws if the application is null, so App must already hold it when this class is
        // first loaded.
        Intrinsics.checkExpressionValueIsNotNull(application, "app.application");
        packageName = application.getPackageName();

        appIds = CollectionsKt.arrayListOf("100000001", "100000002", "100000003");

        //列表显示数量
        maxCount = 20;

        // instance is created last, after every static field above has been set.
        instance = new AppConfig();
    }

    private AppConfig() {
    }

    /**
     * TAG
     */
    private static final String TAG = "MUTA";

    /**
     * Instance getter for a static field; every instance returns the same value.
     */
    public final int getMaxCount() {
        return maxCount;
    }

}
