/*
 * Each instance is one animation loop for one item and its data, and it reposts itself on the
 * item. It keeps resumeTime as its generation, so once resumeTime changes, older loops end on
 * their next step.
 */
package com.selmerio.yanxi.widget.danmakus;

/**
 * Moves an item left by dimen pixels per millisecond every syncTime ms until it leaves the view,
 * then stops it. A pause ends the loop; a later resume starts a new one.
 */
final class ItemRefresher implements Runnable {
    private final DanmakuTextItem item;
    private final DanmakuData data;
    private final long generation;
    /**
     * Set at construction, so the first step moves by the time elapsed since the loop was created.
     */
    private long last = System.currentTimeMillis();

    ItemRefresher(DanmakuTextItem item, DanmakuData data) {
        this.item = item;
        this.data = data;
        this.generation = data.resumeTime;
    }

    @Override
    public void run() {
        // Stops without moving if the item now shows other data, a newer run has started, or the
        // data is paused.
        if (item.getInfo() != data || data.resumeTime != generation || data.state == 4) return;
        long now = System.currentTimeMillis();
        // The distance follows elapsed time rather than a fixed step: at dimen 0.2, a 16 ms gap
        // moves the item 3.2 px.
        item.setTranslationX(item.getTranslationX() - data.dimen * (now - last));
        last = now;
        // Ends once the item's right edge has passed the view's left edge.
        if (item.getX() + item.getWidth() < 0) {
            item.stop();
        } else {
            item.postDelayed(this, data.syncTime);
        }
    }
}
