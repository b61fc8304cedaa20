package app.select.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dralatec.crypto.R;

import d.a.dialog.DialogAction;
import d.a.dialog.Dialog;
import d.a.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import k.o.b.q;
import k.o.c.h_2;

/**
 * Row of a multi-choice list; a tap toggles this row's index in the adapter's selection and
 * reports or gates the result.
 */
public final class SelectionViewHolder extends androidx.recyclerview.widget.RecyclerView.b0
    implements android.view.View.OnClickListener {
  public final AppCompatCheckBox checkBox;
  public final android.widget.TextView title;
  public final MultiChoiceAdapter adapter;

  public void onClick(final View view) {
    h_2.f(view, "view");
    // A negative e() leaves no row to toggle, so the tap is ignored.
    if (e() < 0) return;
    final int index = e();
    int[] selected = adapter.selectedIndices;
    h_2.e(selected, "$this$toMutableList");
    List<Integer> indicesList = new ArrayList<>(selected.length);
    for (int i : selected) {
      indicesList.add(i);
    }
    Integer boxedIndex = index;
    // The boxed value matters: remove(int) would drop the element at that list position instead of
    // the index value itself.
    if (indicesList.contains(index)) indicesList.remove(boxedIndex);
    else indicesList.add(boxedIndex);
    int[] indicies = k.l.c.k(indicesList);
    // The old array is read before the swap so the two loops below can diff old against new.
    int[] previousSelected = adapter.selectedIndices;
    adapter.selectedIndices = indicies;
    // Rows that left the selection get an uncheck payload, rows that joined get a check payload.
    for (int i : previousSelected) {
      if (!k.l.c.a(indicies, i)) {
        adapter.a_4.d(i, 1, RemoveSelection.INSTANCE);
      }
    }
    for (int i : indicies) {
      if (!k.l.c.a(previousSelected, i)) {
        adapter.a_4.d(i, 1, AddSelection.INSTANCE);
      }
    }
    // With no positive button to wait for, every tap reports the full current selection at once.
    if (!adapter.waitForPositive || !DialogUtils.hasActionButtons(adapter.dialog)) {
      final List items = adapter.items;
      List<Object> selectedItems = new ArrayList<>();
      for (int i : adapter.selectedIndices) {
        selectedItems.add(items.get(i));
      }
      q selection = adapter.selectionCallback;
      if (selection != null) {
        selection.a(adapter.dialog, adapter.selectedIndices, selectedItems);
      }
      Dialog dialog = adapter.dialog;
      // Dismisses only when autoDismiss is set and no action buttons are shown.
      if (!dialog.autoDismiss || DialogUtils.hasActionButtons(dialog)) {
        return;
      }
      adapter.dialog.dismiss();
      return;
    }
    // Positive is enabled when alwaysNotify is set; otherwise an empty selection disables it.
    boolean isEnabled = false;
    if (adapter.alwaysNotify) {
      isEnabled = true;
    } else if (adapter.selectedIndices.length == 0) {
      isEnabled = false;
    } else {
      isEnabled = true;
    }
    DialogUtils.setActionButtonEnabled(adapter.dialog, DialogAction.POSITIVE, isEnabled);
  }

  public SelectionViewHolder(View itemView, MultiChoiceAdapter adapter) {
    super(itemView);
    h_2.f(itemView, "itemView");
    h_2.f(adapter, "adapter");
    this.adapter = adapter;
    itemView.setOnClickListener(this);
    android.view.View view = itemView.findViewById(R.id.md_control);
    h_2.b(view, "itemView.findViewById(R.id.md_control)");
    checkBox = (AppCompatCheckBox) view;
    android.view.View titleView = itemView.findViewById(R.id.md_title);
    h_2.b(titleView, "itemView.findViewById(R.id.md_title)");
    title = (TextView) titleView;
  }
}
