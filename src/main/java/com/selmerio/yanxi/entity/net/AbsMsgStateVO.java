/*
 * Generic base for response envelopes: subclasses fix D and L and get read-only access to code,
 * msg, data and list.
 */
package com.selmerio.yanxi.entity.net;

/**
 * Response envelope: status code and message with a data payload of type D and a list of type L.
 */
public abstract class AbsMsgStateVO<D, L> {
    private int code;
    private String msg;
    private D data;
    private L list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public D getData() {
        return data;
    }

    public L getList() {
        return list;
    }
}
