/*
 * Declares a positive-button action and a per-position selection check.
 */
package app.select.holder;

public interface SelectionStore<IT, SL> {

  void positiveButtonClicked();

  boolean isSelected(int position);
}
