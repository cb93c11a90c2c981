/*
 * Keeps cookies in a private SharedPreferences file, one string entry per cookie, keyed by
 * createKey and holding SerializableCookie's encoding. loadAll decodes the entries back into
 * cookies. saveAll and removeAll each collect their changes in one editor and apply it once. The
 * inner Preference delegate stores Cookie-typed values with the same encoding and hands any other
 * type to AbstractPreference.
 */
package com.selmerio.yanxi.net.cookie

import android.content.Context
import android.content.SharedPreferences
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.model.shared.AbstractPreference
import com.selmerio.yanxi.model.shared.PreferencesWrapper
import kotlin.reflect.KProperty
import okhttp3.Cookie

class CookiePreferences(private val preferences: SharedPreferences) : PreferencesWrapper(preferences), CookiePersistence {
    companion object {
        /**
         * A lazily built singleton on the application context; PersistenceCookieJar reads and
         * writes through this one instance.
         */
        val instance: CookiePreferences by lazy { CookiePreferences(app.application.getSharedPreferences(Config.FILE_NAME, Context.MODE_PRIVATE)) }
        /**
         * Fallback returned by Preference when a stored cookie string does not decode.
         */
        val emptyCookie by lazy { Cookie.Builder().name("").value("").domain("198.168.1.1").build() }
    }

    class Editor(editor: SharedPreferences.Editor) : EditorWrapper(editor)

    inner class Preference<T>(name: String, o: T) : AbstractPreference<T>(name, o, preferences) {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // When decode returns null, the result is emptyCookie rather than the default passed
            // to the constructor.
            return if (default is Cookie)
                SerializableCookie().decode(getValue(name, "") as String) as T? ?: emptyCookie as T
            else
                super.getValue(thisRef, property)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (value is Cookie)
                putValue(name, SerializableCookie().encode(value))
            else super.setValue(thisRef, property, value)
        }
    }

    override fun loadAll(): List<Cookie> {
        val cookies = mutableListOf<Cookie>()
        // Entries whose value is not a String are skipped, and so are strings that decode to null,
        // so unreadable entries never reach the cache.
        for (pair in all)
            when (pair.value) {
                is String -> SerializableCookie().decode(pair.value as String)?.let { cookies.add(it) }
            }
        return cookies
    }

    override fun saveAll(cookies: Collection<Cookie>) {
        val editor = edit()
        cookies.forEach {
            // Cookies with the same scheme, domain, path and name share a key, so a newer cookie
            // overwrites the older entry instead of adding a second one.
            editor.putString(it.createKey(), SerializableCookie().encode(it))
        }
        // apply() saves the whole batch at once and writes to disk in the background, so the
        // method does not wait for the write to finish.
        editor.apply()
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        val editor = edit()
        cookies.forEach { editor.remove(it.createKey()) }
        editor.apply()
    }

    override fun clear() {
        edit().clear().apply()
    }

    override fun edit(): Editor {
        return Editor(preferences.edit())
    }
    
    object Config {
        val FILE_NAME = "app_cookie_cache"
    }
}
