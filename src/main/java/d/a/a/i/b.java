package d.a.a.i;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class b extends Lambda<Unit> implements Function1<CharSequence, Unit> {
    public final boolean g;
    public final boolean i;
    public final MaterialDialog f_3;
    public final Function2 j;
    public final Integer h;

    public b(MaterialDialog dialog, boolean allowEmpty, Integer maxLength, boolean callbackDisabled, Function2 callback) {
        super(1);
        this.f_3 = dialog;
        this.g = allowEmpty;
        this.h = maxLength;
        this.i = callbackDisabled;
        this.j = callback;
    }

    @Override
    public Unit invoke(CharSequence charSequence) {
        Intrinsics.checkParameterIsNotNull(charSequence, "it");
        // When empty input is not allowed, the positive button is enabled only while the text is
        // non-empty.
        if (!this.g) {
            DialogActionExtKt.setActionButtonEnabled(this.f_3, WhichButton.POSITIVE, charSequence.length() > 0);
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
            Function2 callback = this.j;
            if (callback != null) {
                callback.invoke(this.f_3, charSequence);
            }
        }
        return Unit.INSTANCE;
    }
}
