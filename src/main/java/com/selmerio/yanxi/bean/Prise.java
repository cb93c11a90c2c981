/*
 * Declares a class whose single method, set, takes no arguments and does nothing.
 */
package com.selmerio.yanxi.bean;

public class Prise {
    public void set(){}
}
