/*
 * Holds process-wide callback slots for the community views as public static fields, each with a
 * static getter and setter. Any code can store a Kotlin function in a slot and later fetch it to
 * invoke it. No slot is set here, so every getter returns null until its setter has run. Each slot
 * keeps one callback, so a later set replaces the earlier one for all callers.
 */
package com.selmerio.yanxi.view.community;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class CommunityCallbacks {
    public static Function0<Unit> onSuccess;
    public static Function0<Unit> onCancel;
    public static Function0<Unit> onRetry;
    public static Function0<Unit> onDismiss;
    public static Function1<? super Boolean, Unit> onToggle;
    /**
     * The upload callback takes a String, Integer, Long and Boolean. The wildcard bounds let the
     * setter accept a function declared over supertypes of these.
     */
    public static Function4<? super String, ? super Integer, ? super Long, ? super Boolean, Unit> onUpload;

    public static final Function0<Unit> getOnSuccess() {
        return onSuccess;
    }

    public static final void setOnSuccess(Function0<Unit> onSuccess) {
        CommunityCallbacks.onSuccess = onSuccess;
    }

    public static final Function0<Unit> getOnCancel() {
        return onCancel;
    }

    public static final void setOnCancel(Function0<Unit> onCancel) {
        CommunityCallbacks.onCancel = onCancel;
    }

    public static final Function0<Unit> getOnRetry() {
        return onRetry;
    }

    public static final void setOnRetry(Function0<Unit> onRetry) {
        CommunityCallbacks.onRetry = onRetry;
    }

    public static final Function0<Unit> getOnDismiss() {
        return onDismiss;
    }

    public static final void setOnDismiss(Function0<Unit> onDismiss) {
        CommunityCallbacks.onDismiss = onDismiss;
    }

    public static final Function1<Boolean, Unit> getOnToggle() {
        // The cast narrows the wildcard-typed field to the exact parameter type. It is unchecked,
        // and generics are erased, so no check happens at runtime.
        return (Function1<Boolean, Unit>) onToggle;
    }

    public static final void setOnToggle(Function1<? super Boolean, Unit> onToggle) {
        CommunityCallbacks.onToggle = onToggle;
    }

    public static final Function4<String, Integer, Long, Boolean, Unit> getOnUpload() {
        // Same unchecked narrowing as getOnToggle, applied to all four parameter types.
        return (Function4<String, Integer, Long, Boolean, Unit>) onUpload;
    }

    public static final void setOnUpload(Function4<? super String, ? super Integer, ? super Long, ? super Boolean, Unit> onUpload) {
        CommunityCallbacks.onUpload = onUpload;
    }
}
