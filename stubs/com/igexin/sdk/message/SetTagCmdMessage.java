// Stand-in for Getui's SetTagCmdMessage: the result of a set-tag request (action 10009).
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn, code;
    public SetTagCmdMessage(String sn, String code) { super(10009); this.sn = sn; this.code = code; }
    public String getSn() { return sn; }
    public String getCode() { return code; }
}
