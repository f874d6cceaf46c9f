/*
 * Keeps screen-recording settings in a Preferences DataStore file, copying entries from the older
 * "tools_config" SharedPreferences into it on first access. Typed getters read one snapshot of the
 * stored data and fall back to a default when the key is absent. Typed putters block the caller on
 * the matching suspend edit function. getPreference and putPreference pick the typed method from
 * the runtime type of the default or value. A setting should be read with the same type that wrote
 * it, because each typed key is built from the name alone.
 */
package com.dalnolin.mediakit.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * 录屏相关的配置，使用[DataStore]保存到文件
 */
object ScreenRecordPrefs {
    // 从旧的 SharedPreferences "tools_config" 迁移数据
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "screen_record_dataStore_config",
        produceMigrations = { context ->
            listOf(
                SharedPreferencesMigration(
                    context = context,
                    sharedPreferencesName = "tools_config"
                )
            )
        }
    )

    /**
     * 根据[name]获取配置，类型由[default]决定
     * @param context Context
     * @param name String
     * @param default Any?
     * @return Any?
     * @throws IllegalArgumentException
     */
    fun getPreference(context: Context, name: String, default: Any?): Any? {
        // The branch follows the default's boxed type. For example, a default of 0 calls getInt,
        // 0L calls getLong and 0f calls getFloat. A null default, or one of any other type such as
        // a Set, throws IllegalArgumentException, so it cannot read a missing key as null.
        return when (default) {
            is Int -> getInt(context, name, default)
            is Float -> getFloat(context, name, default)
            is Double -> getDouble(context, name, default)
            is Boolean -> getBoolean(context, name, default)
            is String -> getString(context, name, default)
            is Long -> getLong(context, name, default)
            else -> throw IllegalArgumentException("can not find the $name type")
        }
    }

    /**
     * 保存配置
     * @param context Context
     * @param name String
     * @param value Any?
     * @throws IllegalArgumentException
     */
    fun putPreference(context: Context, name: String, value: Any?) {
        // A null value throws instead of removing the key. The same happens for any type without a
        // branch here.
        when (value) {
            is Int -> putInt(context, name, value)
            is Long -> putLong(context, name, value)
            is Float -> putFloat(context, name, value)
            is Double -> putDouble(context, name, value)
            is Boolean -> putBoolean(context, name, value)
            is String -> putString(context, name, value)
            else -> throw IllegalArgumentException("unSupport $value type !!!")
        }
    }

    /**
     * runBlocking holds the calling thread until first() has delivered one snapshot. On the first
     * access that includes reading the file and running the SharedPreferences migration. The
     * result type is inferred as Boolean.
     */
    fun getBoolean(context: Context, name: String, default: Boolean) = runBlocking {
        val key = booleanPreferencesKey(name)
        // When the key is absent the elvis operator returns the default. Nothing is written back,
        // so later reads still see the key as missing.
        context.dataStore.data.first()[key] ?: default
    }

    /**
     * Works the same way as getBoolean, with a Double key.
     */
    fun getDouble(context: Context, name: String, default: Double) = runBlocking {
        val key = doublePreferencesKey(name)
        context.dataStore.data.first()[key] ?: default
    }

    fun getFloat(context: Context, name: String, default: Float) = runBlocking {
        val key = floatPreferencesKey(name)
        context.dataStore.data.first()[key] ?: default
    }

    /**
     * Works the same way as getBoolean. The key name is shared across types, so write and read
     * with Int for the same name.
     */
    fun getInt(context: Context, name: String, default: Int) = runBlocking {
        val key = intPreferencesKey(name)
        context.dataStore.data.first()[key] ?: default
    }

    fun getLong(context: Context, name: String, default: Long) = runBlocking {
        val key = longPreferencesKey(name)
        context.dataStore.data.first()[key] ?: default
    }

    /**
     * Returns the stored String, or the default when the key is absent. An empty stored string is
     * returned as it is.
     */
    fun getString(context: Context, name: String, default: String) = runBlocking {
        val key = stringPreferencesKey(name)
        context.dataStore.data.first()[key] ?: default
    }

    /**
     * Each putter blocks until its suspend edit has returned. A following getter on any thread
     * therefore sees the new value.
     */
    fun putBoolean(context: Context, name: String, value: Boolean) {
        runBlocking { editBoolean(context, name, value) }
    }

    fun putDouble(context: Context, name: String, value: Double) {
        runBlocking { editDouble(context, name, value) }
    }

    fun putFloat(context: Context, name: String, value: Float) {
        runBlocking { editFloat(context, name, value) }
    }

    fun putInt(context: Context, name: String, value: Int) {
        runBlocking { editInt(context, name, value) }
    }

    fun putLong(context: Context, name: String, value: Long) {
        runBlocking { editLong(context, name, value) }
    }

    fun putString(context: Context, name: String, value: String) {
        runBlocking { editString(context, name, value) }
    }

    /**
     * edit applies the block to a mutable copy of the current preferences. It suspends until that
     * copy is stored, and every other key keeps its value.
     */
    suspend fun editBoolean(context: Context, name: String, value: Boolean) {
        val key = booleanPreferencesKey(name)
        context.dataStore.edit {
            it[key] = value
        }
    }

    suspend fun editDouble(context: Context, name: String, value: Double) {
        val key = doublePreferencesKey(name)
        context.dataStore.edit {
            it[key] = value
        }
    }

    suspend fun editFloat(context: Context, name: String, value: Float) {
        val key = floatPreferencesKey(name)
        context.dataStore.edit {
            it[key] = value
        }
    }

    /**
     * Works the same way as editBoolean, with an Int key. Any value stored earlier under the same
     * name is overwritten.
     */
    suspend fun editInt(context: Context, name: String, value: Int) {
        val key = intPreferencesKey(name)
        context.dataStore.edit {
            it[key] = value
        }
    }

    suspend fun editLong(context: Context, name: String, value: Long) {
        val key = longPreferencesKey(name)
        context.dataStore.edit {
            it[key] = value
        }
    }

    /**
     * Works the same way as the other edit functions, with a String key. Callers already running
     * in a coroutine can use it without blocking a thread.
     */
    suspend fun editString(context: Context, name: String, value: String) {
        val key = stringPreferencesKey(name)
        context.dataStore.edit {
            it[key] = value
        }
    }

}
