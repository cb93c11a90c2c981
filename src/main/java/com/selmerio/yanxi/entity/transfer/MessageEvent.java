/*
 * Carries no data; an instance signals only through its type and compares by identity.
 */
package com.selmerio.yanxi.entity.transfer;

public final class MessageEvent {
}
