/*
 * Adds app-wide accessors to every Context for preference stores and cache DAOs. Each accessor
 * reads a file-level lazy holder, so the first access on any Context creates the shared object and
 * every later access, from any Context, returns that same object. The receiver Context itself is
 * never read.
 */
package com.selmerio.yanxi.extenstions

import android.content.Context
import com.selmerio.yanxi.App
import com.selmerio.yanxi.model.database.MutaAICacheHelper
import com.selmerio.yanxi.model.database.SongMakeCacheHelper
import com.selmerio.yanxi.model.shared.ConfigPreferences
import com.selmerio.yanxi.model.shared.Live2dPreferences
import com.selmerio.yanxi.model.shared.UserPreferences

/**
 * Evaluated once when this file's class is first initialised, so the App instance must exist by
 * then.
 */
val app = App.getInstance()

/**
 * Lazy delays reading ConfigPreferences.instance until the first getter call; the other holders
 * below work the same way.
 */
private val configPreferencesLazy = lazy { ConfigPreferences.instance }

private val userPreferencesLazy = lazy { UserPreferences.instance }

private val live2dPreferencesLazy = lazy { Live2dPreferences.instance }

private val songMakeCacheDAOLazy = lazy { SongMakeCacheHelper.CacheDAO }

private val mutaAICacheDAOLazy = lazy { MutaAICacheHelper.CacheDAO }

/**
 * 为 Context 添加一个属性
 */
val Context.configPreferences: ConfigPreferences
    get() = configPreferencesLazy.value


val Context.userPreferences: UserPreferences
    get() = userPreferencesLazy.value

val Context.live2dPreferences: Live2dPreferences
    get() = live2dPreferencesLazy.value

val Context.songMakeCacheDAO: SongMakeCacheHelper.CacheDAO
    get() = songMakeCacheDAOLazy.value

val Context.mutaAICacheDAO: MutaAICacheHelper.CacheDAO
    get() = mutaAICacheDAOLazy.value
