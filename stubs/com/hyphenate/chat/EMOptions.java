// Stand-in for Hyphenate's EMOptions: the IM client's options (none are read here).
package com.hyphenate.chat;

public class EMOptions {}
