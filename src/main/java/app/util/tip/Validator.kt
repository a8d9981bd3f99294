/*
 * Checks that a whole text matches a regex: \d+ accepts 123 and refuses 12a.
 */
package app.util.tip

object Validator {

    /** True when the whole text matches the regex. */
    fun matches(text: String, regex: String): Boolean = Regex(regex).matches(text)
}
