/*
 * Minimal tab model contract: each tab exposes only its title text.
 */
package com.selmerio.yanxi.widget.tablayout.model;

public interface TabEntity {
    String getTitle();
}
