package d.a.a.h;

import android.content.DialogInterface;

import d.a.dialog.e;
import d.a.dialog.f;

public final class a implements DialogInterface.OnDismissListener {
    public final e e;

    public a(e dialog) {
        this.e = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        e dialog = this.e;
        // On dismissal, this hands the dialog's n field and the dialog itself to f.t.
        f.t(dialog.n, dialog);
    }
}
