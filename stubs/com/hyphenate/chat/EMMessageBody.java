// Stand-in for Hyphenate's EMMessageBody: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {}
