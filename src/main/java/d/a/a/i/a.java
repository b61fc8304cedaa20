package d.a.a.i;

import android.view.View;

import app.ui.focus.ShowKeyboardTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class a extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MaterialDialog f_3;

    public a(MaterialDialog dialog) {
        super(1);
        this.f_3 = dialog;
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        // The argument is checked, but the stored dialog f_3 is the one acted on.
        Intrinsics.checkParameterIsNotNull(it, "it");
        MaterialDialog dialog = this.f_3;
        Intrinsics.checkParameterIsNotNull(dialog, "$this$showKeyboardIfApplicable");
        View inputField = DialogInputExtKt.getInputField(dialog);
        // Posting defers the keyboard step until the input view's queued UI work has run, rather
        // than running it inside this callback.
        inputField.post(new ShowKeyboardTask(inputField, dialog));
        return Unit.INSTANCE;
    }
}
