/*
 * Turns a time in seconds into date text in the device's default locale.
 */
package app.platform.core.common.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** Formats a time given in UNIX seconds, as the beans hold it. */
    @JvmOverloads
    fun formatDate(time: Long, pattern: String = "yyyy-MM-dd HH:mm"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time * 1000))
}
