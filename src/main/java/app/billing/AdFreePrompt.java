package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import d.a.dialog.e;
import d.a.dialog.f;

import k.o.c.h_2;
import k.o.c.n_2;

public final class AdFreePrompt {
    /**
     * Shows the ad-free prompt once per install unless force is true, and returns true only when
     * it was shown. The "context" string is a prefix for analytics event names, not an Android
     * Context.
     */
    public static final boolean show(final String context, final Activity activity, boolean force) {
        h_2.e(context, "context");
        h_2.e(activity, "activity");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("prompts", 0);
        if (force || !sharedPreferences.getBoolean("adfree_prompt_shown", false)) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            h_2.d(firebaseAnalytics, "FirebaseAnalytics.getInstance(activity)");
            d.f.b.e.a.j0(firebaseAnalytics, context + "_adfree_prompt_shown");
            final n_2 decided = new n_2();
            decided.e = false;
            e dialog = new e(activity, null, 2);
            e.e(dialog, null, "Go ad free!", 1);
            e.a(dialog, null, "Hey! hope you're enjoying using our app.\nWe try not to let ads interrupt your experience too much but, if you prefer, you can remove all ads for a small fee.", null, 5);
            e.c(dialog, null, "Let's go!", new AdFreePromptListener(0, decided, activity, context), 1);
            e.b(dialog, null, "No thanks", new AdFreePromptListener(1, decided, activity, context), 1);
            f.B(dialog, new AdFreePromptListener(2, decided, activity, context));
            dialog.show();
            // The flag is written as soon as the dialog is shown, so a prompt the user dismisses
            // still counts as shown.
            sharedPreferences.edit().putBoolean("adfree_prompt_shown", true).apply();
            return true;
        }
        return false;
    }
}
