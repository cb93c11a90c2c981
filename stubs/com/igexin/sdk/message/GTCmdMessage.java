// Stand-in for Getui's GTCmdMessage: a command receipt (action code) from the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;
    public GTCmdMessage(int action) { this.action = action; }
    public int getAction() { return action; }
    @Override public String toString() { return getClass().getSimpleName() + "{action=" + action + "}"; }
}
