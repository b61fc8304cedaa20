package d.a.a.h;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;

public final class a implements DialogInterface.OnDismissListener {
    public final MaterialDialog e;

    public a(MaterialDialog dialog) {
        this.e = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MaterialDialog dialog = this.e;
        // On dismissal, this runs the dialog's dismiss listeners with the dialog itself.
        DialogCallbackExtKt.invokeAll(dialog.getDismissListeners$core(), dialog);
    }
}
