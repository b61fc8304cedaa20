package d.a.a;

import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.utils.MDUtil;

import kotlin.jvm.functions.Function0;

public final class d_2 extends Lambda<Integer> implements Function0<Integer> {
    public final MaterialDialog f_3;

    public d_2(MaterialDialog dialog) {
        super(0);
        this.f_3 = dialog;
    }

    @Override
    public Integer invoke() {
        // This is recomputed on every call and looks up colorBackgroundFloating for the dialog
        // f_3.
        return MDUtil.INSTANCE.resolveColor(this.f_3.getWindowContext(), null, com.dralatec.crypto.R.attr.colorBackgroundFloating, null);
    }
}
