package d.a.a.i;

import android.text.Editable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 {
    public static final void a(MaterialDialog dialog, boolean allowEmpty) {
        boolean enabled;
        Intrinsics.checkParameterIsNotNull(dialog, "$this$invalidateInputMaxLength");
        Editable text = DialogInputExtKt.getInputField(dialog).getText();
        int length = text != null ? text.length() : 0;
        // Empty text with allowEmpty false skips the check, leaving the button state unchanged.
        if (allowEmpty || length != 0) {
            int counterMaxLength = DialogInputExtKt.getInputLayout(dialog).getCounterMaxLength();
            // A limit of 0 or less means no limit. With a limit of 10, 10 characters enable the
            // button and 11 disable it.
            if (counterMaxLength > 0) {
                if (length <= counterMaxLength) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                DialogActionExtKt.setActionButtonEnabled(dialog, WhichButton.POSITIVE, enabled);
            }
        }
    }
}
