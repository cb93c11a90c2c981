/*
 * Gives the app one shared Gson that is built lazily on first use: the static initializer wraps
 * the GsonFactory singleton in a Kotlin Lazy, and getGson reads that Lazy, so the first call runs
 * GsonFactory.invoke, which calls createGson, and every later call returns the same object.
 */
package com.selmerio.yanxi.config;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 初始化一个GSON
 */
public final class GsonProvider {

    private static final Lazy gsonLazy;

    public static final Gson getGson() {
        Lazy gsonLazy = GsonProvider.gsonLazy;
        KProperty property = $$delegatedProperties[0];
        return (Gson)gsonLazy.getValue();
    }

    @SuppressWarnings("unused")
    static final KProperty[]
    $$delegatedProperties = new KProperty[] {
            (KProperty) Reflection.property1(
                    (new PropertyReference1Impl
                            (Reflection.getOrCreateKotlinPackage(GsonProvider.class, "muta_baiduRelease"), "GSON", "getGSON()Lcom/google/gson/Gson;")))};

    static {
        // LazyKt.lazy with no mode argument is Kotlin's synchronized lazy, so threads racing on
        // the first call still build only one Gson.
        gsonLazy = LazyKt.lazy((Function0)GsonFactory.INSTANCE);
    }

    static final class GsonFactory extends Lambda implements Function0 {

        public static final GsonFactory INSTANCE;

        GsonFactory() {
            super(0);
        }

        public final Gson createGson() {
            return new Gson();
        }

        @Override
        public Object invoke() {
            return this.createGson();
        }

        static {
            INSTANCE = new GsonFactory();
        }
    }

}
