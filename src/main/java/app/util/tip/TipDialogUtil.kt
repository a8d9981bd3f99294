/*
 * Builds QMUI tip dialogs with a fail, loading or success icon and matching text from string
 * resources, and closes a dialog after a delay. Each create method goes through createTipDialog
 * and returns the dialog without showing it. dismissAfter later dismisses that dialog on the main
 * thread and then runs the optional callback.
 */
package app.util.tip

import android.content.Context
import com.huhaicf.yjw.plat.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TipDialogUtil {

  fun createFailDialog(context: Context): QMUITipDialog {
    val tipDialog = createTipDialog(
      context,
      QMUITipDialog.Builder.ICON_TYPE_FAIL,
      context.getString(R.string.util_tip_dialog_fail)
    )
    return tipDialog
  }

  fun createLoadingDialog(context: Context): QMUITipDialog {
    val tipDialog = createTipDialog(
      context,
      QMUITipDialog.Builder.ICON_TYPE_LOADING,
      context.getString(R.string.util_tip_dialog_loading)
    )

    return tipDialog
  }

  fun createSuccessDialog(context: Context): QMUITipDialog {
    val tipDialog = createTipDialog(
      context,
      QMUITipDialog.Builder.ICON_TYPE_SUCCESS,
      context.getString(R.string.util_tip_dialog_success)
    )

    return tipDialog
  }

  fun createTipDialog(
    context: Context,
    iconType: Int,
    content: String
  ): QMUITipDialog {
    val builder = QMUITipDialog.Builder(context)
      .setIconType(iconType)
      .setTipWord(content)
    val tipDialog = builder.create()
    return tipDialog
  }

  abstract class DismissCallback {
    abstract fun onDismiss()
  }

  fun dismissAfter(
    tipDialog: QMUITipDialog,
    delayMillis: Long,
    callback: DismissCallback? = null
  ) {
    // Runs on the main dispatcher because dismissing touches the view; delay suspends without
    // blocking that thread, and the callback runs only after dismiss.
    GlobalScope.launch(Dispatchers.Main) {
      delay(delayMillis)
      tipDialog.dismiss()
      callback?.onDismiss()
    }
  }

}
