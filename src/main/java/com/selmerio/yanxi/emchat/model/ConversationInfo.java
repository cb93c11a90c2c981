package com.selmerio.yanxi.emchat.model;

/**
 * A robot conversation, listed in App.getConversations() under the robot's IM user name; messages
 * sent in it are marked as robot messages.
 */
public class ConversationInfo {
}
