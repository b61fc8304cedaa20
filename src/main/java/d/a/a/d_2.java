package d.a.a;

import k.o.c.i_2;

public final class d_2 extends i_2 implements k.o.b.a<Integer> {
    public final e f_3;

    public d_2(e dialog) {
        super(0);
        this.f_3 = dialog;
    }

    @Override
    public Integer a() {
        // This is recomputed on every call and looks up colorBackgroundFloating for the dialog
        // f_3.
        return f.C(this.f_3, null, com.dralatec.crypto.R.attr.colorBackgroundFloating, null, 5);
    }
}
