/*
 * Touch handler for the favorite CheckBox of TickerActivity. A press opens the ticker dialog for
 * the current quote's ticker and passes it a refresher. When the dialog invokes the refresher, it
 * sets the checkbox from whether TickerLists contains that ticker. The checked state thus follows
 * the stored lists, not the tap.
 */
package app.articles;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dralatec.stocker.TickerActivity;

import app.favorites.TickerDialog;
import app.favorites.TickerLists;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FavoriteToggleListener implements View.OnTouchListener {

    public final TickerActivity activity;
    public final CheckBox favorite;

    public FavoriteToggleListener(TickerActivity activity, CheckBox favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        Intrinsics.checkNotNullExpressionValue(event, "e");
        // Returning true consumes the press, so the CheckBox's own touch handling does not toggle
        // it. Every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TickerDialog.showTickerDialog(this.activity, this.activity.getQuote().ticker, new FavoriteToggleListenerFavoriteRefresher());
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Runs after the dialog calls back, and reads the ticker from getQuote again at that time.
     */
    final class FavoriteToggleListenerFavoriteRefresher extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public final Unit invoke() {
            CheckBox favorite = FavoriteToggleListener.this.favorite;
            Intrinsics.checkNotNullExpressionValue(favorite, "favorite");
            favorite.setChecked(TickerLists.containsTicker(FavoriteToggleListener.this.activity.getQuote().ticker));
            return Unit.INSTANCE;
        }

        /**
         * Arity zero matches invoke, which takes no arguments.
         */
        FavoriteToggleListenerFavoriteRefresher() {
            super(0);
        }
    }
}
