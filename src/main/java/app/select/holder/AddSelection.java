/*
 * Singleton marker sent as a change payload when a row joins the selection.
 */
package app.select.holder;

public final class AddSelection {
  public static final AddSelection INSTANCE = new AddSelection();
}
