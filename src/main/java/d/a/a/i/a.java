package d.a.a.i;

import android.view.View;

import d.a.dialog.e;
import d.a.dialog.f;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;

public final class a extends i_2 implements l_2<e, k_2> {
    public final e f_3;

    public a(e dialog) {
        super(1);
        this.f_3 = dialog;
    }

    @Override
    public k_2 e(e it) {
        // The argument is checked, but the stored dialog f_3 is the one acted on.
        h_2.f(it, "it");
        e dialog = this.f_3;
        h_2.f(dialog, "$this$showKeyboardIfApplicable");
        View inputField = f.h(dialog);
        // Posting defers the keyboard step until the input view's queued UI work has run, rather
        // than running it inside this callback.
        inputField.post(new c(inputField, dialog));
        return k_2.a;
    }
}
