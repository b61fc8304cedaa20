/*
 * Reports a view's measured width to a callback once the view is laid out with nonzero size. It
 * stops listening at the first later layout whose width matches the last reported one.
 */
package app.input.watch;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

public final class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final Function1 callback;
  public Integer lastWidth;
  public final View view;

  public void onGlobalLayout() {
    if (lastWidth != null && view.getMeasuredWidth() == lastWidth) {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      return;
    }
    // Layouts with a zero width or height are skipped without recording a width.
    if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
      if (lastWidth != null && view.getMeasuredWidth() == lastWidth) return;
      lastWidth = view.getMeasuredWidth();
      callback.invoke(view);
    }
  }

  public LayoutWidthListener(View view, Function1 callback) {
    this.view = view;
    this.callback = callback;
  }
}
