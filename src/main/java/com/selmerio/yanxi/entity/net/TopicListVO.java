/*
 * Topic page response: the inherited list holds the TopicVO entries and totalpage holds the page
 * count.
 */
package com.selmerio.yanxi.entity.net;

import java.util.List;

/**
 * One page of topics: the list of TopicVO and the total page count.
 */
public class TopicListVO extends AbsMsgStateVO<Object, List<TopicVO>> {
    private int totalpage;

    public int getTotalpage() {
        return totalpage;
    }
}
