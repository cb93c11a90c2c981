/*
 * Returns the face tag names from MsgFaceUtils through Arrays.asList, a fixed-size view over that
 * array, so add or remove throws.
 */
package com.selmerio.yanxi.emchat.model;

import com.selmerio.yanxi.util.emoji.MsgFaceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The emoji the chat input offers: the bracketed tags that EmojiFilter shows as images.
 */
public class EmojiconProvider {
    public static List<String> getEmojicons() {
        return Arrays.asList(MsgFaceUtils.faceImgNames);
    }
}
