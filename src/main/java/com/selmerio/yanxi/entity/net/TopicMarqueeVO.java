/*
 * Binds AbsMsgStateVO's type parameters to Object and a list of TopicVO, adding no members.
 */
package com.selmerio.yanxi.entity.net;

import java.util.List;

public class TopicMarqueeVO extends AbsMsgStateVO<Object, List<TopicVO>> {
}
