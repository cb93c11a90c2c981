/*
 * Implements SharedPreferences by forwarding every read, contains check, listener call and edit to
 * the wrapped mPreferences. Subclasses can therefore add typed accessors while still being passed
 * wherever SharedPreferences is expected. EditorWrapper does the same for
 * SharedPreferences.Editor, returning itself from each mutator so chained calls keep the wrapper's
 * type. Changes stay pending in the wrapped editor until commit or apply.
 */
package com.selmerio.yanxi.model.shared

import android.content.SharedPreferences

/**
 * Protected and exposed as a JVM field so subclasses such as Live2dPreferences use it directly
 * when opening editors.
 */
abstract class PreferencesWrapper(@JvmField protected var mPreferences: SharedPreferences) : SharedPreferences {

    override fun getAll(): Map<String, *> {
        return mPreferences.all
    }

    override fun getString(key: String, defValue: String?): String? {
        return mPreferences.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return mPreferences.getStringSet(key, defValues)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return mPreferences.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return mPreferences.getLong(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return mPreferences.getFloat(key, defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mPreferences.getBoolean(key, defValue)
    }

    override fun contains(key: String): Boolean {
        return mPreferences.contains(key)
    }

    /**
     * Returns a new wrapper around a new editor on each call, so separate edit() calls do not
     * share pending changes.
     */
    override fun edit(): EditorWrapper {
        return EditorWrapper(mPreferences.edit())
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Open so subclasses can add key-specific put methods that write through mEditor.
     */
    open class EditorWrapper(protected var mEditor: SharedPreferences.Editor) : SharedPreferences.Editor {

        /**
         * Returns the wrapper rather than the wrapped editor's result, so a chain started here
         * stays on EditorWrapper.
         */
        override fun putString(key: String, value: String?): EditorWrapper {
            mEditor.putString(key, value)
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): EditorWrapper {
            mEditor.putStringSet(key, values)
            return this
        }

        override fun putInt(key: String, value: Int): EditorWrapper {
            mEditor.putInt(key, value)
            return this
        }

        override fun putLong(key: String, value: Long): EditorWrapper {
            mEditor.putLong(key, value)
            return this
        }

        override fun putFloat(key: String, value: Float): EditorWrapper {
            mEditor.putFloat(key, value)
            return this
        }

        override fun putBoolean(key: String, value: Boolean): EditorWrapper {
            mEditor.putBoolean(key, value)
            return this
        }

        override fun remove(key: String): EditorWrapper {
            mEditor.remove(key)
            return this
        }

        /**
         * Following SharedPreferences rules, the clear runs first at commit time, whatever order
         * it was called in relative to puts.
         */
        override fun clear(): EditorWrapper {
            mEditor.clear()
            return this
        }

        /**
         * Writes synchronously and reports success as a boolean.
         */
        override fun commit(): Boolean {
            return mEditor.commit()
        }

        /**
         * Updates memory at once and writes to disk in the background, returning no result.
         */
        override fun apply() {
            mEditor.apply()
        }
    }
}
