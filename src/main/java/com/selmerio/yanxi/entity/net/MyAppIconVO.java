/*
 * Binds AbsMsgStateVO's type parameters to Object and a list of MyAppIcon, adding no members.
 */
package com.selmerio.yanxi.entity.net;

import com.selmerio.yanxi.entity.MyAppIcon;

import java.util.List;

public class MyAppIconVO extends AbsMsgStateVO<Object, List<MyAppIcon>> {
}
