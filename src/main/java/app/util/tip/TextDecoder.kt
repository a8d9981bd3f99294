/*
 * Decodes Base64 text into a UTF-8 string; malformed input makes Base64.decode throw.
 */
package app.util.tip

import android.util.Base64

object TextDecoder {

    /** The server sends HTML Base64-encoded (UTF-8); this gives the HTML back. */
    fun decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
}
