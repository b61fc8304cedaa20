/*
 * Singleton marker sent as a change payload when a row leaves the selection.
 */
package app.select.holder;

public final class RemoveSelection {
  public static final RemoveSelection INSTANCE = new RemoveSelection();
}
