package com.selmerio.yanxi.util

import android.content.Context
import com.selmerio.yanxi.extenstions.configPreferences
import com.selmerio.yanxi.extenstions.live2dPreferences
import com.selmerio.yanxi.extenstions.userPreferences

object PrefsUtils {
    /**
     * Empties the config, user and Live2D preference files.
     */
    @JvmStatic
    fun clearAll(context: Context) {
        context.configPreferences.edit().clear().apply()
        context.userPreferences.edit().clear().apply()
        context.live2dPreferences.edit().clear().apply()
    }
}
