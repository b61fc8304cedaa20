/*
 * Checks a proposed list name as the dialog text changes. A name of 1 to 10 characters is
 * capitalized and compared with existing names, and an error is set unless the name is new. The
 * Create button is enabled only when the name is new.
 */
package app.favorites;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ListNameValidator extends Lambda<Unit> implements Function2<MaterialDialog, CharSequence, Unit> {
    public final FavoritesFragment fragment;

    @Override
    public Unit invoke(MaterialDialog dialog, CharSequence text) {
        EditText editText = DialogInputExtKt.getInputField(dialog);
        // Empty text or text over 10 characters leaves the error and button as they were. The
        // capitalized form is compared, e.g. "tech" is checked as "Tech".
        if (text.length() != 0 && text.length() <= 10) {
            String name = StringsKt.capitalize(text.toString(), Locale.getDefault());
            boolean isValid = !fragment.getListNames().contains(name);
            editText.setError(isValid ? null : "List with name \"" + name + "\" already exists");
            DialogActionExtKt.setActionButtonEnabled(dialog, WhichButton.POSITIVE, isValid);
        }

        return Unit.INSTANCE;
    }

    public ListNameValidator(FavoritesFragment fragment, int maxLength) {
        super(2);
        this.fragment = fragment;
    }
}
