/*
 * Passes the current text to a callback on each change reported by onTextChanged; the before and
 * after hooks only check that their argument is not null.
 */
package app.input.watch;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {
  public final Function1 callback;

  public void afterTextChanged(Editable s) {
    Intrinsics.checkParameterIsNotNull(s, "s");
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Intrinsics.checkParameterIsNotNull(s, "s");
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Intrinsics.checkParameterIsNotNull(s, "s");
    // The callback gets the whole text sequence, not only the changed range.
    callback.invoke(s);
  }

  public TextChangeWatcher(Function1 callback) {
    this.callback = callback;
  }
}
