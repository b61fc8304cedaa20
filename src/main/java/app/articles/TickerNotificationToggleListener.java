/*
 * Touch handler for the notifications CheckBox of TickerActivity. On a press it flips the
 * checkbox. It then sets the current quote's ticker subscription on the "Main" channel to match
 * the new checked state.
 */
package app.articles;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dralatec.stocker.TickerActivity;

import app.notifications.ChannelSubscriptions;
import kotlin.jvm.internal.Intrinsics;

public final class TickerNotificationToggleListener implements View.OnTouchListener {

    public final TickerActivity activity;
    public final CheckBox notifications;

    public TickerNotificationToggleListener(TickerActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.notifications = checkBox;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        Intrinsics.checkNotNullExpressionValue(event, "e");
        // 0 is MotionEvent.ACTION_DOWN, so only the press acts. Returning true there keeps the
        // CheckBox from toggling a second time by itself.
        if (event.getAction() == 0) {
            CheckBox notifications = this.notifications;
            Intrinsics.checkNotNullExpressionValue(notifications, "notifications");
            CheckBox before = this.notifications;
            Intrinsics.checkNotNullExpressionValue(before, "notifications");
            notifications.setChecked(!before.isChecked());
            String ticker = this.activity.getQuote().ticker;
            CheckBox after = this.notifications;
            Intrinsics.checkNotNullExpressionValue(after, "notifications");
            // The state is read after the flip. For example, an unchecked box becomes checked and
            // subscribes with true.
            ChannelSubscriptions.setTickerSubscribed(ticker, "Main", after.isChecked());
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
