/*
 * Keeps small Boolean, String and Long settings in a Preferences DataStore, exposed through a
 * singleton with plain blocking getters and setters. Each typed put wraps a private suspend save
 * in runBlocking. Each typed get blocks on the first snapshot of the data flow. putPreference and
 * getPreference choose the typed method from the runtime type of the value or the default. On
 * first access the store imports entries from the named SharedPreferences file through the
 * migration.
 */
package com.dalnolin.mediakit.dialog

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object VipConfigStore {

    /**
     * The delegate yields one DataStore per process for this file name, and the migration runs
     * before the first read or write completes.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("vip_data_store_config", produceMigrations = {
        listOf(SharedPreferencesMigration(it, "vip_global_config"))
    })

    /**
     * edit is an atomic read-modify-write that suspends until the change is persisted.
     */
    private suspend fun saveBoolean(context: Context, key: String, value: Boolean) {
        context.dataStore.edit { emitter ->
            emitter[booleanPreferencesKey(key)] = value
        }
    }

    private suspend fun saveString(context: Context, key: String, value: String) {
        context.dataStore.edit { emitter ->
            emitter[stringPreferencesKey(key)] = value
        }
    }

    private suspend fun saveLong(context: Context, key: String, value: Long) {
        context.dataStore.edit { emitter ->
            emitter[longPreferencesKey(key)] = value
        }
    }

    /**
     * Only Boolean, String and Long are accepted; Int, Float or null throw, so a number such as 5
     * must be passed as 5L.
     */
    fun putPreference(context: Context, key: String, value: Any?) {
        when (value) {
            is Boolean -> {
                putBoolean(context, key, value)
            }
            is String -> {
                putString(context, key, value)
            }
            is Long -> {
                putLong(context, key, value)
            }
            else -> {
                throw IllegalArgumentException("unSupport $value type !!!")
            }
        }
    }

    /**
     * The default's type picks the key type, so a Long entry read with default 0 (an Int) throws,
     * as does a null default.
     */
    fun getPreference(context: Context, key: String, defaultValue: Any?):Any {
        val result = defaultValue
        when (result) {
            is Boolean -> {
                return getBoolean(context, key, result)
            }
            is String -> {
                return getString(context, key, result)
            }
            is Long -> {
                return getLong(context, key, result)
            }
            else -> {
                throw IllegalArgumentException("can not find the $key type")
            }
        }
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        var result = defaultValue
        runBlocking {
            // The predicate always returns true, so first takes the first emitted snapshot and
            // records the value as a side effect while the calling thread waits.
            context.dataStore.data.first { preferences ->
                result = preferences[booleanPreferencesKey(key)] ?: result
                true
            }
        }
        return result
    }

    fun getString(context: Context, key: String, defaultValue: String): String {
        var result = defaultValue
        runBlocking {
            context.dataStore.data.first { preferences ->
                result = preferences[stringPreferencesKey(key)] ?: defaultValue
                true
            }
        }
        return result
    }

    fun getLong(context: Context, key: String, defaultValue: Long): Long {
        var result = defaultValue
        runBlocking {
            context.dataStore.data.first { preferences ->
                result = preferences[longPreferencesKey(key)] ?: result
                true
            }
        }
        return result
    }

    /**
     * Returns only after the edit is written, so a following getBoolean sees the new value.
     */
    fun putBoolean(context: Context, key: String, value: Boolean) {
        runBlocking {
            saveBoolean(context, key, value)
        }
    }

    fun putString(context: Context, key: String, value: String) {
        runBlocking {
            saveString(context, key, value)
        }
    }

    fun putLong(context: Context, key: String, value: Long) {
        runBlocking {
            saveLong(context, key, value)
        }
    }
}
