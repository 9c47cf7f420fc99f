/*
 * Shows a short toast with the given text, using the application context.
 */
package common.ui.toast

import android.widget.Toast
import com.nordelor.base.app.AppContextHolder

object ToastUtils {
    fun show(text: CharSequence) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
