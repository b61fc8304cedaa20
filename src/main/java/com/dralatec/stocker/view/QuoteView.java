/*
 * Shows one quote as a row with a label, a price and a signed percentage change whose background
 * depends on its sign. The constructor inflates the quote_item_view layout into this frame and
 * keeps its three text views. bind() fills them from a Quote and sets every shown value on each
 * call, so one view can be bound again to another quote.
 */
package com.dralatec.stocker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralatec.crypto.R;
import com.dralatec.stocker.repo.articles.model.Quote;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class QuoteView extends FrameLayout {
    public TextView ticker;
    public TextView price;
    public TextView change;

    public QuoteView(Context context, AttributeSet attributeSet) {
        // A defaultsMask of 12 sets bits 4 and 8, so defStyleAttr and defStyleRes become 0 while
        // attributeSet is kept.
        this(context, attributeSet, 0, 0, 12);
    }

    @SuppressLint("SetTextI18n")
    public final void bind(Quote quote, boolean useName, boolean showTicker) {
        Intrinsics.checkNotNullParameter(quote, "quote");
        if (showTicker) {
            // GONE rather than INVISIBLE, so a hidden ticker takes up no space.
            getTicker().setVisibility(View.VISIBLE);
            // useName shows the quote's name in place of its ticker symbol.
            getTicker().setText(useName ? quote.name : quote.ticker);
        } else {
            getTicker().setVisibility(View.GONE);
        }
        // Locale.US fixes the separators, and exactly two decimals are shown, so a price of
        // 1234.567 displays as 1,234.57 on any device locale.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);
        Intrinsics.checkNotNullExpressionValue(numberInstance, "numberInstance");
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setMinimumFractionDigits(2);
        getPrice().setText(numberInstance.format(quote.price));
        String changeText = numberInstance.format(quote.changePercentage);
        TextView change = getChange();
        StringBuilder builder = new StringBuilder();
        // Only a strictly positive change gets a plus sign: 1.5 gives +1.50%, -0.25 gives -0.25%
        // and 0 gives 0.00%.
        builder.append(quote.changePercentage.doubleValue() > 0.0 ? "+" + changeText : changeText);
        builder.append("%");
        change.setText(builder.toString());
        // A change of exactly zero counts as negative here and gets the negative background.
        getChange().setBackgroundResource(quote.changePercentage.doubleValue() > 0.0 ? R.drawable.quote_box_positive : R.drawable.quote_box_negative);
    }

    public final TextView getChange() {
        return this.change;
    }

    public final TextView getPrice() {
        return this.price;
    }

    public final TextView getTicker() {
        return this.ticker;
    }

    /**
     * The setters reject null, so a cached view can be replaced but never cleared.
     */
    public final void setChange(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.change = textView;
    }

    public final void setPrice(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.price = textView;
    }

    public final void setTicker(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.ticker = textView;
    }

    // Bits 2, 4 and 8 of defaultsMask replace the matching argument with its default value
    public QuoteView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int defaultsMask) {
        // Java requires the super call to come first, so the mask is applied inside its arguments.
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr, (defaultsMask & 8) != 0 ? 0 : defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as the root attaches the inflated views as children of this frame, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.quote_item_view, this);
        // The label view has the id name in the layout, although it is kept in the ticker field.
        this.ticker = (TextView) findViewById(R.id.name);
        this.price = (TextView) findViewById(R.id.price);
        this.change = (TextView) findViewById(R.id.change);
    }
}
