/*
 * Supplies the lazy AuthorizationInterceptor singleton; its invoke runs once, on the first
 * getInstance call.
 */
package com.selmerio.yanxi.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceInitializer extends Lambda<AuthorizationInterceptor> implements Function0<AuthorizationInterceptor> {
	public static final InstanceInitializer INSTANCE = new InstanceInitializer();

	@Override
	public final AuthorizationInterceptor invoke() {
		return new AuthorizationInterceptor();
	}

	InstanceInitializer() {
		super(0);
	}
}
