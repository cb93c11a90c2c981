/*
 * Holds one push message: a numeric type code, text fields, a scheme string and two integer
 * counters. The shown code only reads these fields and never assigns them, so they keep their
 * defaults of null and 0. The type codes are exposed twice: through the static getters and through
 * COMPANION, whose methods just forward to those getters, so both paths return the same numbers.
 * equals and hashCode both use all eight fields, which keeps them consistent for use in sets and
 * map keys.
 */
package com.selmerio.yanxi.entity.message;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushMessage {

    private static final int TYPE_NONE = 0;
    /**
     * TYPE_NORMAL and TYPE_ALERT are not final, unlike the other codes, and the static block below
     * assigns them again.
     */
    private static int TYPE_NORMAL = 1;
    private static int TYPE_ALERT = 2;
    private static final int TYPE_NOTICE = 3;
    private static final int TYPE_MUSIC = 4;
    private static final int TYPE_DYNAMIC = 5;
    private static final int TYPE_RECOMMEND = 9;

    /**
     * Created once when the class is initialised; it has no state of its own and only forwards
     * calls.
     */
    public static final Companion COMPANION = new Companion(null);

    static {
        // Writes back the same values the declarations already gave, so getTypeNormal returns 1
        // and getTypeAlert returns 2.
        TYPE_NORMAL = 1;
        TYPE_ALERT = 2;
    }

    private String subtitle;
    private int type;
    private String title;
    private String body;
    private String identifier;
    private String scheme;
    private int push;
    private int badge;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getNoneType() {
            return PushMessage.getTypeNone();
        }

        public final int getNormalType() {
            return PushMessage.getTypeNormal();
        }

        public final int getAlertType() {
            return PushMessage.getTypeAlert();
        }
    }

    public static final int getTypeNone() {
        return TYPE_NONE;
    }

    public static final int getTypeNormal() {
        return TYPE_NORMAL;
    }

    public static final int getTypeAlert() {
        return TYPE_ALERT;
    }

    public final int getType() {
        return type;
    }

    public final String getTitle() {
        return title;
    }

    public final String getBody() {
        return body;
    }

    public final String getScheme() {
        return scheme;
    }

    public final int getPush() {
        return push;
    }

    public final int getBadge() {
        return badge;
    }


    @Override
    public String toString() {
        // The output starts with "TouChuan(" rather than the class name. Each string is wrapped in
        // single quotes, so a null field prints as 'null'.
        return "TouChuan(type=" + type + ", subtitle=\'" + subtitle + "\'" + ", title=\'" + title + "\'" + ", body=\'" + body + "\'" + ", identifier=\'" + identifier + "\'" + ", scheme=\'" + scheme + "\'" + ", push=" + push + ", badge=" + badge + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PushMessage)) {
            return false;
        }
        PushMessage touChuan = (PushMessage) other;
        // Intrinsics.areEqual treats two nulls as equal and a null against a non-null as unequal,
        // so objects with unset strings can still compare equal.
        return type == touChuan.type && Intrinsics.areEqual(subtitle, touChuan.subtitle) && Intrinsics.areEqual(title, touChuan.title) && Intrinsics.areEqual(body, touChuan.body) && Intrinsics.areEqual(identifier, touChuan.identifier) && Intrinsics.areEqual(scheme, touChuan.scheme) && push == touChuan.push && badge == touChuan.badge;
    }

    @Override
    public int hashCode() {
        // Each field is folded in after a multiply by 31. With type 1 and every other field null
        // or 0, the steps give 31, 961, 29791, 923521, 28629151, 887503681, and then a silent int
        // wraparound to 1742810335. The wraparound is harmless because equal objects still get
        // equal results.
        int result = type * 31;
        result = (result + (subtitle != null ? subtitle.hashCode() : 0)) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (body != null ? body.hashCode() : 0)) * 31;
        result = (result + (identifier != null ? identifier.hashCode() : 0)) * 31;
        result = result + (scheme != null ? scheme.hashCode() : 0);
        result = result * 31 + push;
        result = result * 31 + badge;
        return result;
    }
}
