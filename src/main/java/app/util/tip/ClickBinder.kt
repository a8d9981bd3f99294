/*
 * Puts one click listener on several views, found by id under a root.
 */
package app.util.tip

import android.view.View

object ClickBinder {

    /** Sets the listener on each view of root with one of the ids. */
    fun bind(root: View, ids: IntArray, listener: View.OnClickListener) {
        for (id in ids) {
            // An id with no view under root is skipped rather than treated as an error.
            root.findViewById<View>(id)?.setOnClickListener(listener)
        }
    }
}
