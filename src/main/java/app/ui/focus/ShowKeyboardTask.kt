package app.ui.focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Throws ClassCastException when run if the view isn't an EditText.
 */
internal class ShowKeyboardTask(private val view: View, private val dialog: MaterialDialog) : Runnable {

    override fun run() {
        val editText = view as EditText
        // showSoftInput acts only on the focused view, so focus is requested first.
        editText.requestFocus()
        val context = dialog.windowContext
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
