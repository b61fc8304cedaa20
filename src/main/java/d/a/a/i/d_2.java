package d.a.a.i;

import android.text.Editable;

import d.a.dialog.e;
import d.a.dialog.f;
import d.a.dialog.g_2;

import k.o.c.h_2;

public final class d_2 {
    public static final void a(e dialog, boolean allowEmpty) {
        boolean enabled;
        h_2.f(dialog, "$this$invalidateInputMaxLength");
        Editable text = f.h(dialog).getText();
        int length = text != null ? text.length() : 0;
        // Empty text with allowEmpty false skips the check, leaving the button state unchanged.
        if (allowEmpty || length != 0) {
            int counterMaxLength = f.i(dialog).getCounterMaxLength();
            // A limit of 0 or less means no limit. With a limit of 10, 10 characters enable the
            // button and 11 disable it.
            if (counterMaxLength > 0) {
                if (length <= counterMaxLength) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                f.E(dialog, g_2.POSITIVE, enabled);
            }
        }
    }
}
