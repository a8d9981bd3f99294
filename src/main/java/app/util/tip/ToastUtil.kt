/*
 * Shows short toasts from any code through MyApp.instance, so MyApp.onCreate must have run and the
 * call must be on the main thread.
 */
package app.util.tip

import android.widget.Toast
import androidx.annotation.StringRes
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp

object ToastUtil {

    fun show(text: String) {
        Toast.makeText(MyApp.instance, text, Toast.LENGTH_SHORT).show()
    }

    fun show(@StringRes resId: Int) {
        Toast.makeText(MyApp.instance, resId, Toast.LENGTH_SHORT).show()
    }
}
