package app.articles;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dralatec.stocker.TickerActivity;

import app.notifications.ChannelSubscriptions;
import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles notifications for the shown ticker.
 */
public final class TickerNotificationToggleListener implements View.OnTouchListener {

    public final TickerActivity activity;
    public final CheckBox notifications;

    public TickerNotificationToggleListener(TickerActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.notifications = checkBox;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean zero;
        Intrinsics.checkNotNullExpressionValue(event, "e");
        // Only touch-down (action 0) is handled: the box is flipped by hand and the event
        // consumed. Other actions return false.
        if (event.getAction() == 0) {
            CheckBox notifications = this.notifications;
            Intrinsics.checkNotNullExpressionValue(notifications, "notifications");
            CheckBox notifications2 = this.notifications;
            Intrinsics.checkNotNullExpressionValue(notifications2, "notifications");
            notifications.setChecked(!notifications2.isChecked());
            String ticker = this.activity.getQuote().ticker;
            CheckBox notifications3 = this.notifications;
            Intrinsics.checkNotNullExpressionValue(notifications3, "notifications");
            // The ticker's "Main" channel subscription follows the box's new checked state.
            ChannelSubscriptions.setTickerSubscribed(ticker, "Main", notifications3.isChecked());
            zero = true;
        } else {
            zero = false;
        }
        return zero;
    }
}
