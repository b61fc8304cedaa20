/*
 * Runs when the what's-new dialog is dismissed. Apart from a null check, it ignores the dialog
 * argument and records one analytics event, whats_new_dialog_dismissed, through ConfigRepo. It
 * gets the FirebaseAnalytics instance from the activity given to the constructor.
 */
package app.whatsnew;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util.ConfigRepo;

public final class WhatsNewDismissHandler extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final Activity activity;

    public WhatsNewDismissHandler(String message, Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(activity)");
        ConfigRepo.logEvent(firebaseAnalytics, "whats_new_dialog_dismissed");
        return Unit.INSTANCE;
    }
}
