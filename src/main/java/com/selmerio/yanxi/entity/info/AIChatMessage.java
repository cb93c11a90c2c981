/*
 * Holds one chat message: a type, a character id, a text message, debug text, an answer count and
 * a list of AIAnswer items. Access is through plain accessors.
 */
package com.selmerio.yanxi.entity.info;

import com.selmerio.yanxi.entity.AIAnswer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AIChatMessage {

    private int type;
    private int character_id;
    private String debugText;
    /**
     * Starts empty, and setAnswerList rejects null through Kotlin's Intrinsics check, so
     * getAnswerList never returns null.
     */
    private List<? extends AIAnswer> answerList=new ArrayList<>();
    /**
     * Stored on its own; it is not derived from the size of answerList.
     */
    private int count_answer;
    private String message;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getCharacter_id() {
        return character_id;
    }

    public final void setCharacter_id(int character_id) {
        this.character_id = character_id;
    }

    public final String getDebugText() {
        return debugText;
    }

    public final void setDebugText(String debugText) {
        this.debugText = debugText;
    }

    @SuppressWarnings("unchecked")
    public final List<AIAnswer> getAnswerList() {
        return (List<AIAnswer>) answerList;
    }

    public final void setAnswerList(List<? extends AIAnswer> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        answerList = list;
    }

    public final int getCount_answer() {
        return count_answer;
    }

    public final void setCount_answer(int count_answer) {
        this.count_answer = count_answer;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
