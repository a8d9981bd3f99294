/*
 * Wraps one private SharedPreferences file with typed reads and writes. All writes go through a
 * single editor kept for the helper's whole life.
 */
package app.util.tip

import android.content.Context
import android.content.SharedPreferences

/** Reads and writes one SharedPreferences file; writes are kept until save(). */
class PreferenceHelper(context: Context, name: String) {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Reads see only what save has applied, so a put that has not been saved is not returned. The
     * elvis turns the platform's nullable result into a non-null String.
     */
    fun getString(key: String, def: String): String = preferences.getString(key, def) ?: def

    fun getInt(key: String, def: Int): Int = preferences.getInt(key, def)

    fun putString(key: String, value: String) {
        editor.putString(key, value)
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
    }

    fun save() {
        // apply writes every put made since creation or the last save: in memory at once, and to
        // disk in the background.
        editor.apply()
    }
}
