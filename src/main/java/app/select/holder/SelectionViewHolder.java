/*
 * Holds one row of a multi-choice dialog list and toggles that row's selection when the row is
 * tapped. A tap rebuilds the adapter's selectedIndices array and sends a RemoveSelection or
 * AddSelection payload for each row whose state changed. It then either passes the selected
 * indices and items to the adapter's callback, possibly dismissing the dialog, or, when waiting
 * for the positive button, only enables or disables that button.
 */
package app.select.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import com.dralatec.crypto.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionViewHolder extends RecyclerView.ViewHolder
    implements android.view.View.OnClickListener {
  public final AppCompatCheckBox checkBox;
  public final android.widget.TextView title;
  public final MultiChoiceAdapter adapter;

  public void onClick(final View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    // A negative position leaves no row to toggle, so the tap is ignored.
    if (getAdapterPosition() < 0) return;
    final int index = getAdapterPosition();
    int[] selected = adapter.selectedIndices;
    // Copies the current selection into a mutable list so the tapped index can be toggled.
    Intrinsics.checkNotNullParameter(selected, "$this$toMutableList");
    List<Integer> indicesList = new ArrayList<>(selected.length);
    for (int i : selected) {
      indicesList.add(i);
    }
    Integer boxedIndex = index;
    // boxedIndex is an Integer, so remove drops that value rather than the element at that
    // position; with {1, 3} selected, tapping row 3 leaves {1} and tapping row 2 gives {1, 3, 2}.
    if (indicesList.contains(index)) indicesList.remove(boxedIndex);
    else indicesList.add(boxedIndex);
    int[] newSelected = CollectionsKt.toIntArray(indicesList);
    // The old array is kept so the two loops below can notify only the rows whose checked state
    // changed.
    int[] previousSelected = adapter.selectedIndices;
    adapter.selectedIndices = newSelected;
    // Rows that left the selection get an uncheck payload, rows that joined get a check payload.
    for (int i : previousSelected) {
      if (!ArraysKt.contains(newSelected, i)) {
        adapter.notifyItemRangeChanged(i, 1, RemoveSelection.INSTANCE);
      }
    }
    for (int i : newSelected) {
      if (!ArraysKt.contains(previousSelected, i)) {
        adapter.notifyItemRangeChanged(i, 1, AddSelection.INSTANCE);
      }
    }
    // Reports at once unless it is waiting for a positive button that the dialog actually has.
    if (!adapter.waitForPositiveButton || !DialogActionExtKt.hasActionButtons(adapter.dialog)) {
      final List items = adapter.items;
      List<Object> selectedItems = new ArrayList<>();
      // Items follow the order of selectedIndices, which is tap order rather than list order.
      for (int i : adapter.selectedIndices) {
        selectedItems.add(items.get(i));
      }
      Function3 callback = adapter.callback;
      if (callback != null) {
        callback.invoke(adapter.dialog, adapter.selectedIndices, selectedItems);
      }
      MaterialDialog dialog = adapter.dialog;
      // Auto-dismiss applies only to dialogs without action buttons.
      if (!dialog.getAutoDismissEnabled() || DialogActionExtKt.hasActionButtons(dialog)) {
        return;
      }
      adapter.dialog.dismiss();
      return;
    }
    // Positive is enabled when allowEmptySelection is set; otherwise an empty selection disables it.
    boolean isEnabled = false;
    if (adapter.allowEmptySelection) {
      isEnabled = true;
    } else if (adapter.selectedIndices.length == 0) {
      isEnabled = false;
    } else {
      isEnabled = true;
    }
    DialogActionExtKt.setActionButtonEnabled(adapter.dialog, WhichButton.POSITIVE, isEnabled);
  }

  public SelectionViewHolder(View itemView, MultiChoiceAdapter adapter) {
    super(itemView);
    Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    Intrinsics.checkParameterIsNotNull(adapter, "adapter");
    this.adapter = adapter;
    // The whole row, not only the checkbox, toggles the selection.
    itemView.setOnClickListener(this);
    android.view.View view = itemView.findViewById(R.id.md_control);
    Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.md_control)");
    checkBox = (AppCompatCheckBox) view;
    android.view.View titleView = itemView.findViewById(R.id.md_title);
    Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView.findViewById(R.id.md_title)");
    title = (TextView) titleView;
  }
}
