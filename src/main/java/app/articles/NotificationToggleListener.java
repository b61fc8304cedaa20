package app.articles;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dralatec.stocker.TickerActivity;

import app.notifications.ChannelSubscriptions;

/**
 * Toggles notifications for the shown ticker.
 */
public final class NotificationToggleListener implements View.OnTouchListener {

    public final TickerActivity activity;
    public final CheckBox notifications;

    public NotificationToggleListener(TickerActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.notifications = checkBox;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean zero;
        k.o.c.h_2.d(event, "e");
        // Only touch-down (action 0) is handled: the box is flipped by hand and the event
        // consumed. Other actions return false.
        if (event.getAction() == 0) {
            CheckBox notifications = this.notifications;
            k.o.c.h_2.d(notifications, "notifications");
            CheckBox notifications2 = this.notifications;
            k.o.c.h_2.d(notifications2, "notifications");
            notifications.setChecked(!notifications2.isChecked());
            String ticker = TickerActivity.quoteOf(this.activity).ticker;
            CheckBox notifications3 = this.notifications;
            k.o.c.h_2.d(notifications3, "notifications");
            // The ticker's "Main" channel subscription follows the box's new checked state.
            ChannelSubscriptions.setTickerSubscribed(ticker, "Main", notifications3.isChecked());
            zero = true;
        } else {
            zero = false;
        }
        return zero;
    }
}
