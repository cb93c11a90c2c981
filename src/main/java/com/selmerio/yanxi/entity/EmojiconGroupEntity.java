/*
 * Empty type in the entity package, with no fields or methods.
 */
package com.selmerio.yanxi.entity;

public class EmojiconGroupEntity {
}
