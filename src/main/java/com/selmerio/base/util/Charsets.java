/*
 * Supplies named charsets through one shared instance, looking each one up only on first use and
 * caching it. The static block creates INSTANCE and wraps each loader singleton in a Kotlin lazy
 * delegate. A getter such as getGB18030 reads its delegate's value. That runs the loader's
 * Charset.forName call the first time and returns the stored Charset afterwards.
 */
package com.selmerio.base.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.nio.charset.Charset;

public final class Charsets {
   public static final Charsets INSTANCE;
   /**
    * Property references in a fixed order: GB2312, GBK, GB18030, UTF_8, UTF_16, UTF_32, Unicode.
    * getGB18030 reads index 2, its place in this order, so reordering entries would pair getters
    * with the wrong reference.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "GB2312", "getGB2312()Ljava/nio/charset/Charset;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "GBK", "getGBK()Ljava/nio/charset/Charset;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "GB18030", "getGB18030()Ljava/nio/charset/Charset;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "UTF_8", "getUTF_8()Ljava/nio/charset/Charset;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "UTF_16", "getUTF_16()Ljava/nio/charset/Charset;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "UTF_32", "getUTF_32()Ljava/nio/charset/Charset;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Charsets.class), "Unicode", "getUnicode()Ljava/nio/charset/Charset;"))};
   /**
    * Each delegate uses Kotlin's default lazy mode, which is synchronized, so concurrent first
    * calls still run a loader only once.
    */
   private static final Lazy gb2312$delegate;
   private static final Lazy gbk$delegate;
   private static final Lazy gb18030$delegate;
   private static final Lazy utf8$delegate;
   private static final Lazy utf16$delegate;
   private static final Lazy utf32$delegate;
   private static final Lazy unicode$delegate;

   public final Charset getGB18030() {
      Lazy lazy = gb18030$delegate;
      KProperty property = $$delegatedProperties[2];
      // The first call runs the loader. If Charset.forName throws because the runtime lacks the
      // charset, the exception reaches the caller and the value stays uninitialized, so the next
      // call tries again.
      Charset charset = (Charset)lazy.getValue();
      return charset;
   }

   /**
    * Private so that INSTANCE, built in the static block, stays the only instance.
    */
   private Charsets() {
   }

   static {
      // INSTANCE is assigned before the delegates, but nothing is loaded here; each lazy only
      // stores its loader.
      Charsets charsets = new Charsets();
      INSTANCE = charsets;
      gb2312$delegate = LazyKt.lazy((Function0)Charsets.Gb2312Loader.INSTANCE);
      gbk$delegate = LazyKt.lazy((Function0)Charsets.GbkLoader.INSTANCE);
      gb18030$delegate = LazyKt.lazy((Function0)Charsets.Gb18030Loader.INSTANCE);
      utf8$delegate = LazyKt.lazy((Function0)Charsets.Utf8Loader.INSTANCE);
      utf16$delegate = LazyKt.lazy((Function0)Charsets.Utf16Loader.INSTANCE);
      utf32$delegate = LazyKt.lazy((Function0)Charsets.Utf32Loader.INSTANCE);
      unicode$delegate = LazyKt.lazy((Function0)Charsets.UnicodeLoader.INSTANCE);
   }

   /**
    * Zero-arity function, hence super(0), whose invoke boxes load()'s Charset as an Object for the
    * lazy delegate; the other loaders follow the same pattern with a different name.
    */
   static final class Gb18030Loader extends Lambda implements Function0 {
      public static final Charsets.Gb18030Loader INSTANCE = new Charsets.Gb18030Loader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         // Throws UnsupportedCharsetException if the runtime has no charset under this name or
         // alias.
         return Charset.forName("GB18030");
      }

      Gb18030Loader() {
         super(0);
      }
   }

   static final class Gb2312Loader extends Lambda implements Function0 {
      public static final Charsets.Gb2312Loader INSTANCE = new Charsets.Gb2312Loader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         return Charset.forName("GB2312");
      }

      Gb2312Loader() {
         super(0);
      }
   }

   static final class GbkLoader extends Lambda implements Function0 {
      public static final Charsets.GbkLoader INSTANCE = new Charsets.GbkLoader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         return Charset.forName("GBK");
      }

      GbkLoader() {
         super(0);
      }
   }

   static final class Utf16Loader extends Lambda implements Function0 {
      public static final Charsets.Utf16Loader INSTANCE = new Charsets.Utf16Loader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         // Java's UTF-16 decoder honours a byte-order mark if present, and its encoder writes
         // big-endian with a mark.
         return Charset.forName("UTF-16");
      }

      Utf16Loader() {
         super(0);
      }
   }

   static final class Utf32Loader extends Lambda implements Function0 {
      public static final Charsets.Utf32Loader INSTANCE = new Charsets.Utf32Loader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         return Charset.forName("UTF-32");
      }

      Utf32Loader() {
         super(0);
      }
   }

   static final class Utf8Loader extends Lambda implements Function0 {
      public static final Charsets.Utf8Loader INSTANCE = new Charsets.Utf8Loader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         // UTF-8 is a charset every Java platform must support, so this lookup does not fail.
         return Charset.forName("UTF-8");
      }

      Utf8Loader() {
         super(0);
      }
   }

   static final class UnicodeLoader extends Lambda implements Function0 {
      public static final Charsets.UnicodeLoader INSTANCE = new Charsets.UnicodeLoader();

      @Override
      public Object invoke() {
         return this.load();
      }

      public final Charset load() {
         // Looked up by the name "Unicode", which the runtime must know as a name or alias for
         // this to succeed.
         return Charset.forName("Unicode");
      }

      UnicodeLoader() {
         super(0);
      }
   }
}
