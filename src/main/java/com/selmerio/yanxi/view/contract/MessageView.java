/*
 * A single callback through which a presenter sends the screen a message and an int type.
 */
package com.selmerio.yanxi.view.contract;

public interface MessageView {
    void showMessage(String message, int type);
}
