package app.whatsnew;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;
import k.o.c.o_2;

/**
 * Logs the whats_new_dialog_dismissed analytics event; the argument is only checked.
 */
public final class WhatsNewDismissHandler extends i_2 implements l_2<d.a.a.e, k_2> {

    public final Activity activity;

    public WhatsNewDismissHandler(o_2 resources, Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public k_2 e(d.a.a.e it) {
        h_2.e(it, "it");
        // The analytics instance is looked up on each call, not held.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        h_2.d(firebaseAnalytics, "FirebaseAnalytics.getInstance(activity)");
        d.f.b.e.a.j0(firebaseAnalytics, "whats_new_dialog_dismissed");
        return k_2.a;
    }
}
