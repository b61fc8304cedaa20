package d.a.a.i;

import d.a.dialog.e;
import d.a.dialog.f;
import d.a.dialog.g_2;

import k.k_2;
import k.o.b.l_2;
import k.o.b.p;
import k.o.c.h_2;
import k.o.c.i_2;

public final class b extends i_2 implements l_2<CharSequence, k_2> {
    public final boolean g;
    public final boolean i;
    public final e f_3;
    public final p j;
    public final Integer h;

    public b(e dialog, boolean allowEmpty, Integer maxLength, boolean callbackDisabled, p callback) {
        super(1);
        this.f_3 = dialog;
        this.g = allowEmpty;
        this.h = maxLength;
        this.i = callbackDisabled;
        this.j = callback;
    }

    @Override
    public k_2 e(CharSequence charSequence) {
        h_2.f(charSequence, "it");
        // When empty input is not allowed, the positive button is enabled only while the text is
        // non-empty.
        if (!this.g) {
            f.E(this.f_3, g_2.POSITIVE, charSequence.length() > 0);
        }
        Number number = this.h;
        // The length check runs only when a maxLength was given; the field's counter limit, not
        // this value, decides the result.
        if (number != null) {
            number.intValue();
            d_2.a(this.f_3, this.g);
        }
        // No callback runs when callbackDisabled is set or no callback was supplied.
        if (!this.i) {
            p callback = this.j;
            if (callback != null) {
                callback.d(this.f_3, charSequence);
            }
        }
        return k_2.a;
    }
}
