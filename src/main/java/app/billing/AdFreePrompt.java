/*
 * Shows a "go ad free" dialog at most once unless forced, and wires its two buttons and its
 * dismissal to AdFreePromptListener instances. show reads the "adfree_prompt_shown" flag from the
 * "prompts" preferences. If the flag is unset or force is true, it logs a shown event, builds and
 * shows the dialog, and then stores the flag. It returns true when the dialog was shown and false
 * otherwise. All three listeners get the same decided holder, so they can tell a button press
 * apart from a plain dismissal.
 */
package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.ConfigRepo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AdFreePrompt {
    /**
     * context becomes the prefix of every analytics event name, so "settings" gives
     * "settings_adfree_prompt_shown", and force=true ignores the stored flag.
     */
    public static final boolean show(final String context, final Activity activity, boolean force) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activity, "activity");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("prompts", 0);
        if (force || !sharedPreferences.getBoolean("adfree_prompt_shown", false)) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(activity)");
            ConfigRepo.logEvent(firebaseAnalytics, context + "_adfree_prompt_shown");
            // Shared by all three listeners: either button sets it, so the dismiss callback logs a
            // dismissal only when no button set it first.
            final Ref.BooleanRef decided = new Ref.BooleanRef();
            decided.element = false;
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, "Go ad free!");
            dialog.message(null, "Hey! hope you're enjoying using our app.\nWe try not to let ads interrupt your experience too much but, if you prefer, you can remove all ads for a small fee.", null);
            dialog.positiveButton(null, "Let's go!", new AdFreePromptListener(0, decided, activity, context));
            dialog.negativeButton(null, "No thanks", new AdFreePromptListener(1, decided, activity, context));
            DialogCallbackExtKt.onDismiss(dialog, new AdFreePromptListener(2, decided, activity, context));
            dialog.show();
            // The flag is stored whatever the user chooses; apply writes it asynchronously.
            sharedPreferences.edit().putBoolean("adfree_prompt_shown", true).apply();
            return true;
        }
        return false;
    }
}
