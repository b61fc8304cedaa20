/*
 * Backs a multi-choice list inside a MaterialDialog. Each row has a checkbox and title, rows in
 * disabledIndices are disabled, and the checked state comes from selectedIndices. Rows are styled
 * from theme attributes: text color and checkbox tint when created, ripple background and body
 * font when bound. A selection change can be pushed as an AddSelection or RemoveSelection payload
 * to flip just the checkbox. On the positive button, the checked items and their indices go to the
 * callback.
 */
package app.select.holder

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.utils.MDUtil.maybeSetTextColor
import com.dralatec.crypto.R

class MultiChoiceAdapter(
    @JvmField val dialog: MaterialDialog, @JvmField var items: List<CharSequence>, disabledIndices: IntArray?,
    initialSelection: IntArray, @JvmField val waitForPositiveButton: Boolean,
    @JvmField val allowEmptySelection: Boolean,
    @JvmField val callback: ((MaterialDialog, IntArray, List<CharSequence>) -> Unit)?
): RecyclerView.Adapter<SelectionViewHolder>(), SelectionStore<CharSequence, (MaterialDialog, IntArray, List<CharSequence>) -> Unit> {

    /**
     * Indices into items of the checked rows; binding and isSelected test membership with
     * contains, and positiveButtonClicked maps them to items in this same order.
     */
    @JvmField var selectedIndices: IntArray = initialSelection

    /**
     * A null argument becomes an empty array, so the contains checks need no null handling.
     */
    private val disabledIndices: IntArray = disabledIndices ?: intArrayOf()

    override fun onBindViewHolder(holder: SelectionViewHolder, index: Int) {
        // Row, checkbox and title are enabled or disabled together so a disabled row looks and
        // acts the same throughout.
        val disabled = disabledIndices.contains(index)
        holder.itemView.isEnabled = !disabled
        holder.checkBox.isEnabled = !disabled
        holder.title.isEnabled = !disabled
        holder.checkBox.isChecked = selectedIndices.contains(index)
        holder.title.text = items[index]

        // The selector drawable is read from the theme on each bind, and the TypedArray is
        // recycled in finally even if getDrawable throws.
        holder.itemView.background = dialog.context
            .theme
            .obtainStyledAttributes(intArrayOf(R.attr.md_item_selector))
            .run {
                try {
                    getDrawable(0)
                } finally {
                    recycle()
                }
            }
            .also { drawable ->
                if (drawable is RippleDrawable) {
                    // A resolved value of 0 counts as unset and leaves the ripple's own color;
                    // drawables that are not ripples are left as they are.
                    MDUtil.resolveColor(dialog.windowContext, attr = R.attr.md_ripple_color)
                        .takeIf { it != 0 }
                        ?.also { drawable.setColor(ColorStateList.valueOf(it)) }
                }
            }

        // Applied only when the dialog has a body font; otherwise the title keeps the layout's
        // typeface.
        dialog.bodyFont?.also { holder.title.typeface = it }
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, index: Int, payloads: MutableList<Any>) {
        // The payloads AddSelection and RemoveSelection only set the check state without a full rebind. Any other payload,
        // or none, falls back to a full bind.
        when (payloads.firstOrNull()) {
            AddSelection.INSTANCE    -> holder.checkBox.isChecked = true
            RemoveSelection.INSTANCE -> holder.checkBox.isChecked = false
            else -> {
                onBindViewHolder(holder, index)
                onBindViewHolder(holder, index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        return SelectionViewHolder(LayoutInflater
            .from(dialog.windowContext)
            .inflate(R.layout.md_listitem_multichoice, parent, false), this)
            .also { holder ->
                holder.title.maybeSetTextColor(dialog.windowContext, R.attr.md_color_content, null)
                // Reads the widget and unchecked colors as a two-element array; an attribute the
                // theme lacks reads as 0 through getColor's default.
                holder.checkBox.buttonTintList = dialog.windowContext.run {
                    val attrs = intArrayOf(
                        R.attr.md_color_widget,
                        R.attr.md_color_widget_unchecked
                    )
                    theme.obtainStyledAttributes(attrs).run {
                        try {
                            attrs.indices.map { getColor(it, 0) }.toIntArray()
                        } finally {
                            recycle()
                        }
                    }
                }.run {
                    // Each 0 falls back to a platform control color, e.g. [0, c] gives
                    // colorControlActivated for checked and c for unchecked.
                    val checked =
                        if (this[0]==0) MDUtil.resolveColor(dialog.windowContext,  null, R.attr.colorControlActivated) else this[0]
                    val unchecked =
                        if (this[1]==0) MDUtil.resolveColor(dialog.windowContext,  null, R.attr.colorControlNormal)    else this[1]
                    // The first matching state set wins: neither checked nor focused gets the
                    // unchecked color, while checked, or focused but unchecked, gets the checked
                    // color.
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_focused),
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_focused)
                        ),
                        intArrayOf(
                            unchecked,
                            checked,
                            checked
                        )
                    )
                }
            }
    }

    override fun getItemCount(): Int = items.size

    // Hands the checked items to the callback, unless none are checked and that isn't allowed.
    override fun positiveButtonClicked() {
        when {
            // The item list follows selectedIndices order, e.g. indices [2, 0] over items A, B, C
            // give [C, A].
            allowEmptySelection || selectedIndices.isNotEmpty() ->
                selectedIndices.map { items[it] }
            else ->
                null
        }?.also {
            callback?.invoke(dialog, selectedIndices, it)
        }
    }

    // Whether the item at this index is checked.
    override fun isSelected(index: Int): Boolean = selectedIndices.contains(index)
}
