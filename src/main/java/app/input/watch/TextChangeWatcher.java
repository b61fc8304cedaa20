package app.input.watch;

import android.text.Editable;
import android.text.TextWatcher;

import k.o.b.l_2;
import k.o.c.h_2;

/**
 * Forwards each change as the whole current text to callback; the before and after hooks pass
 * nothing on.
 */
public final class TextChangeWatcher implements TextWatcher {
  public final l_2 callback;

  public void afterTextChanged(Editable s) {
    h_2.f(s, "s");
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    h_2.f(s, "s");
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    h_2.f(s, "s");
    callback.e(s);
  }

  public TextChangeWatcher(l_2 by) {
    callback = by;
  }
}
