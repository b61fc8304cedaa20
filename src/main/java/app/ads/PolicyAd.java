/*
 * Wraps one interstitial ad slot and gates it with a remotely supplied policy. The constructor
 * picks the ad unit and registers this object as the interstitial's listener, so close events
 * reach the stored callback. load and show each look up the slot's policy by id and its group
 * policy by the policy's group, and both consult the ad_free purchase. Each stops early if either
 * policy is missing or disabled. show also keeps a per-group display counter in the ads_policy
 * preferences and displays only on rounds where that counter lines up with the group's skip and
 * frequency.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.remoteConfig.AdGroupPolicy;
import com.dralatec.stocker.remoteConfig.AdPolicy;
import com.dralatec.stocker.remoteConfig.AppAdPolicy;

import app.billing.BillingManager;
import app.util.ConfigRepo;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;

public final class PolicyAd extends AdListener implements AdController {

    public final Context context;
    @NonNull
    public final String adId;
    @NonNull
    public final AppAdPolicy appAdPolicy;
    @NonNull
    public final String defaultAdUnitId;
    public final InterstitialAd interstitial;
    public final SharedPreferences prefs;

    @Nullable
    public Function0<Unit> closeCallback;

    public PolicyAd(Context context, @NonNull String id, @NonNull AppAdPolicy appAdPolicy, @NonNull String defaultAdUnitId) {
        this.context = context;
        adId = id;
        this.appAdPolicy = appAdPolicy;
        this.defaultAdUnitId = defaultAdUnitId;

        // Counters in this file are keyed by group id, so PolicyAd instances whose policies share
        // a group advance the same count.
        prefs = context.getSharedPreferences("ads_policy", Context.MODE_PRIVATE);
        interstitial = new InterstitialAd(context);
        // The first policy whose id equals adId wins; later duplicates are ignored.
        AdPolicy matchingPolicy = null;
        for (AdPolicy candidate : appAdPolicy.ads) {
            if (Objects.equals(candidate.id, adId)) {
                matchingPolicy = candidate;
                break;
            }
        }
        // A missing policy, or a policy whose ad unit is null, falls back to the default, so the
        // interstitial always receives an ad unit id.
        String unitId = matchingPolicy != null ? matchingPolicy.adUnitId : null;
        String adUnitId;
        if (unitId == null) {
            adUnitId = this.defaultAdUnitId;
        } else {
            adUnitId = unitId;
        }
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(this);
    }

    /**
     * Add a callback when ad is closed
     */
    @Override
    public void setCloseCallback(@NonNull Function0<Unit> callback) {
        this.closeCallback = callback;
    }

    @Override
    public void load() {
        // An ad that is already loaded is kept, and no second request is made.
        if (interstitial.isLoaded()) return;

        AdPolicy policy = null;
        for (AdPolicy candidate : this.appAdPolicy.ads) {
            if (Objects.equals(candidate.id, adId)) {
                policy = candidate;
                break;
            }
        }
        if (policy == null) {
            Timber.d("Skipping ad load for " + adId + " - no policy found", new Object[0]);
            return;
        }
        final String adGroup = policy.group;
        AdGroupPolicy groupPolicy = null;
        for (AdGroupPolicy candidate : this.appAdPolicy.groups) {
            if (Objects.equals(candidate.id, adGroup)) {
                groupPolicy = candidate;
                break;
            }
        }
        if (groupPolicy == null) {
            Timber.d("Skipping ad load for " + adId + " - no group policy found", new Object[0]);
            return;
        }
        Timber.d("Policy = " + policy + ", groupPolicy=" + groupPolicy, new Object[0]);

        if (!(groupPolicy.enabled && policy.enabled)) {
            Timber.d("Skipping ad load for " + policy.id + " - disabled", new Object[0]);
            return;
        }

        // Only a definite TRUE blocks loading. A null result, which show treats as purchase state
        // not yet available, still loads, and show checks again before displaying.
        if (Objects.equals(BillingManager.INSTANCE.queryPurchased("ad_free"), Boolean.TRUE)) {
            Timber.d("Skipping load " + adId + " ad - ad free");
            return;
        }

        Timber.d("Loading " + adId + " ad");
        this.interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean show() {
        Timber.d("Request to display ad for " + adId);
        AdPolicy policy = null;
        for (AdPolicy candidate : this.appAdPolicy.ads) {
            if (Objects.equals(candidate.id, adId)) {
                policy = candidate;
                break;
            }
        }
        if (policy == null) {
            Timber.d("Skipping ad for " + adId + " - no policy found", new Object[0]);
            return false;
        }
        final String adGroup = policy.group;
        AdGroupPolicy groupPolicy = null;
        for (AdGroupPolicy candidate : this.appAdPolicy.groups) {
            if (Objects.equals(candidate.id, adGroup)) {
                groupPolicy = candidate;
                break;
            }
        }
        if (groupPolicy == null) {
            Timber.d("Skipping ad for " + adId + " - no group policy found", new Object[0]);
            return false;
        }
        Timber.d("Policy = " + policy + ", groupPolicy=" + groupPolicy, new Object[0]);

        if (!(groupPolicy.enabled && policy.enabled)) {
            Timber.d("Skipping ad for " + policy.id + " - disabled", new Object[0]);
            return false;
        }

        // The count is bumped before the due check on every call that gets past the enabled
        // checks. This happens even when the ad then turns out to be unloaded or suppressed.
        final int shownCount = getShownCount(groupPolicy);
        prefs.edit().putInt("COUNT" + groupPolicy.id, shownCount + 1).apply();
        // Example with skip 1 and frequency 3: stored count 0 becomes 1, and (1+1)%3=2, so it is
        // not due. On the next call the count is 2 and (2+1)%3=0, so it is due; it is due again at
        // count 5.
        boolean due = (getShownCount(groupPolicy) + groupPolicy.skip) % groupPolicy.frequency == 0;

        if (!due) {
            Timber.d("Skipping ad for " + policy.id + " - frequency");
            return false;
        }

        // The frequency check passed but nothing is loaded: this call is skipped with the count
        // already advanced, so the next due round comes a full frequency cycle later.
        if (!interstitial.isLoaded()) {
            Timber.d("Skipping ad for " + policy.id + " - not loaded");
            return false;
        }

        final Boolean adFree = BillingManager.INSTANCE.queryPurchased("ad_free");
        // An unknown purchase state suppresses the ad and records it as lost. This is a separate
        // event from the suppressed one sent when ad_free is owned.
        if (adFree == null) {
            Timber.d("Ad free status not available yet, not showing");
            ConfigRepo.logEvent(FirebaseAnalytics.getInstance(context), adId + "_ad_lost");
            return false;
        }
        if (adFree) {
            Timber.d("Ad free activated, not showing");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            ConfigRepo.logEvent(firebaseAnalytics, adId + "_ad_suppressed");
            return false;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        ConfigRepo.logEvent(firebaseAnalytics, policy.id + "_ad_shown");

        Timber.i("Displaying ad for " + policy.id);
        interstitial.show();
        return true;
    }

    /**
     * Reads the stored count for the group, or 0 when nothing has been written yet.
     */
    public final int getShownCount(AdGroupPolicy groupPolicy) {
        return prefs.getInt("COUNT" + groupPolicy.id, 0);
    }

    @Override
    public void onAdLoaded() {
        Timber.d(adId + " ad loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Timber.d(adId + " ad failed to load " + error);
    }

    @Override
    public void onAdOpened() {
        Timber.d(adId + " ad opened");
    }

    /**
     * Runs the registered close callback, if any. Reading it once into a local means the value
     * checked for null is the same one invoked.
     */
    @Override
    public void onAdClosed() {
        Timber.d(adId + " ad closed");
        Function0<Unit> callback = closeCallback;
        if (callback != null) callback.invoke();
    }

    @Override
    public void onAdClicked() {
        Timber.d(adId + " ad clicked");
    }

    @Override
    public void onAdImpression() {
        Timber.d(adId + " ad impression");
    }
}
