package app.articles;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dralatec.stocker.TickerActivity;

import app.favorites.TickerDialogKt;
import app.favorites.TickerLists;

public final class FavoriteToggleListener implements View.OnTouchListener {

    public final TickerActivity activity;
    public final CheckBox favorite;

    public FavoriteToggleListener(TickerActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.favorite = checkBox;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean zero;
        k.o.c.h_2.d(event, "e");
        if (event.getAction() == 0) {
            // Touch-down opens the ticker dialog instead of toggling the box, and the down event
            // is consumed. Other actions return false.
            TickerDialogKt.showTickerDialog(this.activity, TickerActivity.quoteOf(this.activity).ticker, new FavoriteToggleListenerFavoriteRefresher());
            zero = true;
        } else {
            zero = false;
        }
        return zero;
    }

    /**
     * Runs after the dialog and sets the box from whether the ticker is now in any list. This way
     * it matches whatever changed there.
     */
    final class FavoriteToggleListenerFavoriteRefresher extends k.o.c.i_2 implements k.o.b.a<k.k_2> {
        @Override
        public final k.k_2 a() {
            CheckBox favorite = FavoriteToggleListener.this.favorite;
            k.o.c.h_2.d(favorite, "favorite");
            favorite.setChecked(TickerLists.containsTicker(TickerActivity.quoteOf(FavoriteToggleListener.this.activity).ticker));
            return k.k_2.a;
        }

        FavoriteToggleListenerFavoriteRefresher() {
            super(0);
        }
    }
}
