/*
 * Lets a class register subscribers on the default EventBus while recording them in a set the
 * implementer supplies, so they can later be unregistered one at a time or all together. The
 * default methods only forward to EventBusHelper's static methods, which keep the set and the bus
 * in step.
 */
package com.selmerio.yanxi.base;

import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.simple.eventbus.EventBus;

/**
 * 说明 用于对EventBus对象的注册和注销
 */
public interface EventBusHost {
    Set<Object> getEventBusList();

    default void bindEventBus(Object... subscriber) { EventBusHelper.register2(this, subscriber); }

    default void unbindEventBus(Object subscriber) { EventBusHelper.unregister2(this, subscriber); }

    default void clearEventBus() { EventBusHelper.unregisterAll(this); }

    final class EventBusHelper {
        public static void register2(EventBusHost $this, Object... subscriber) {
            CollectionsKt.addAll($this.getEventBusList(), subscriber);
            for (Object anObject : subscriber) {
                EventBus.getDefault().register(anObject);
            }
        }

        public static void unregister2(EventBusHost $this, Object subscriber) {
            $this.getEventBusList().remove(subscriber);
            EventBus.getDefault().unregister(subscriber);
        }

        public static void unregisterAll(EventBusHost $this) {
            Set<Object> eventBusList = $this.getEventBusList();
            Iterator<Object> it = eventBusList.iterator();
            // Removing through the iterator empties the set during the loop without a
            // ConcurrentModificationException.
            while (it.hasNext()) {
                Object next = it.next();
                EventBus.getDefault().unregister(next);
                it.remove();
            }
        }
    }

}
