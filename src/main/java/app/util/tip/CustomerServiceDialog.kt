/*
 * Shows a dialog titled with the customer_service_title string, with the number passed in as its
 * message; the OK button only closes it.
 */
package app.util.tip

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.huhaicf.yjw.plat.R

/** Shows the customer service number. */
class CustomerServiceDialog(private val activity: Activity) {

    fun show(number: String) {
        // Built on the given activity, so that activity must still be showing and not finishing.
        AlertDialog.Builder(activity)
            .setTitle(R.string.customer_service_title)
            .setMessage(number)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
