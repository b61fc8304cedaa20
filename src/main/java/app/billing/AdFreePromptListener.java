package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.a.dialog.e;

import d.c.a.a.g0;
import d.c.a.a.g_2;
import d.c.a.a.h0;
import d.c.a.a.m_2;
import d.c.a.a.u;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;
import k.o.c.n_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves all three dialog callbacks, chosen by option: 0 accept, 1 reject, 2 dismiss.
 * The three instances share the same decided holder, so the dismiss callback can see whether a
 * button already answered.
 */
public final class AdFreePromptListener extends i_2 implements l_2<e, k_2> {
    public final int option;
    public final Object decided;
    public final Object activity;
    public final Object context;

    @Override
    public final Object e(Object obj) {
        k_2 unit = k_2.a;
        Object owner = this.activity;
        switch (option) {
            case 0:
                h_2.e((e) obj, "it");
                ((n_2) decided).e = true;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((Activity) owner);
                h_2.d(firebaseAnalytics, "FirebaseAnalytics.getInstance(activity)");
                d.f.b.e.a.j0(firebaseAnalytics, ((String) context) + "_adfree_prompt_accepted");
                BillingManager billingManager = BillingManager.INSTANCE;
                Activity activity = (Activity) owner;
                h_2.e(activity, "activity");
                h_2.e("ad_free", "sku");
                // A null result means the purchase state could not be determined. Only an explicit
                // false goes on to launch a purchase.
                Boolean purchased = billingManager.queryPurchased("ad_free");
                if (purchased == null) {
                    Object[] args = new Object[0];
                    o.a.a.d.a("Failed to check if SKU ad_free already purchased", args);
                } else if (!purchased.booleanValue()) {
                    // This is a linear search for the first cached details entry whose a() equals
                    // "ad_free". If there is no match, next is null and nothing is launched or
                    // logged.
                    Iterator<? extends SkuDetails> it = BillingManager.skuDetailsList.iterator();
                    Object next;
                    while (true) {
                        if (it.hasNext()) {
                            next = it.next();
                            if (h_2.a(((SkuDetails) next).a(), "ad_free")) {
                                break;
                            }
                        } else {
                            next = null;
                            break;
                        }
                    }
                    SkuDetails details = (SkuDetails) next;
                    if (details != null) {
                        ArrayList<SkuDetails> list = new ArrayList<>();
                        list.add(details);
                        // The list holds exactly one non-null entry here, so none of these checks
                        // can throw. They apply the same rules a multi-item list would need.
                        if (list.isEmpty()) {
                            throw new IllegalArgumentException("SkuDetails must be provided.");
                        }
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (list.get(i) == null) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                        }
                        // Every item in a multi-item list must share the first item's b() and c(),
                        // or the call throws before any billing work starts.
                        if (list.size() > 1) {
                            SkuDetails first = list.get(0);
                            String type = first.b();
                            int typeCount = list.size();
                            for (int i = 0; i < typeCount; i++) {
                                if (!type.equals(list.get(i).b())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            String packageName = first.c();
                            int packageCount = list.size();
                            for (int i = 0; i < packageCount; i++) {
                                if (!packageName.equals(list.get(i).c())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }
                        g_2 params = new g_2();
                        // Flag a is true when the first item's c() is non-empty. It feeds the
                        // extra-params test below, so it decides whether a client without flag l
                        // can launch at all.
                        params.a = !list.get(0).c().isEmpty();
                        params.b = null;
                        params.e = null;
                        params.c = null;
                        params.d = null;
                        // An f of 0 keeps prorationMode out of the bundle.
                        params.f = 0;
                        params.g = list;
                        params.h = false;
                        h_2.d(params, "BillingFlowParams.newBui\u2026tem)\n            .build()");
                        d.c.a.a.c client = BillingManager.billingClient;
                        // billingClient must be assigned before the accept button can be handled.
                        if (client == null) {
                            h_2.j("billingClient");
                            throw null;
                        }
                        d.c.a.a.d_2 clientImpl = (d.c.a.a.d_2) client;
                        d.c.a.a.h_2 result;
                        // Launches the purchase flow; every failure is also reported to the purchases listener
                        launch: {
                            if (!clientImpl.a()) {
                                result = u.l;
                                clientImpl.d_5.b.a_4.a(result, null);
                            } else {
                                ArrayList skus = new ArrayList<>();
                                skus.addAll(params.g);
                                SkuDetails firstDetails = (SkuDetails) skus.get(0);
                                String skuType = firstDetails.b();
                                // A "subs" item needs client flag i. Other item types skip this
                                // check.
                                if (skuType.equals("subs") && !clientImpl.i) {
                                    d.f.b.d.g.h.a.b("BillingClient", "Current client doesn't support subscriptions.");
                                    result = u.n;
                                    clientImpl.d_5.b.a_4.a(result, null);
                                } else {
                                    String oldSku = params.c;
                                    if (oldSku != null && !clientImpl.j) {
                                        d.f.b.d.g.h.a.b("BillingClient",
                                                "Current client doesn't support subscriptions update.");
                                        result = u.o;
                                        clientImpl.d_5.b.a_4.a(result, null);
                                    } else if ((!params.h && params.b == null && params.e == null && params.f == 0 && !params.a ? 0 : 1) != 0
                                            && !clientImpl.l) {
                                        d.f.b.d.g.h.a.b("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        result = u.g;
                                        clientImpl.d_5.b.a_4.a(result, null);
                                    } else if (skus.size() <= 1 || clientImpl.o) {
                                        // This joins String.valueOf of each item with ", ". For
                                        // example, two items A and B give "A, B", and one item
                                        // gives no separator.
                                        String skuList = "";
                                        for (int i = 0; i < skus.size(); i++) {
                                            String prefix = String.valueOf(skuList);
                                            String item = String.valueOf(skus.get(i));
                                            int length = prefix.length();
                                            int itemLength = item.length();
                                            skuList = new StringBuilder(length + itemLength).append(prefix).append(item).toString();
                                            if (i < skus.size() - 1) {
                                                skuList = String.valueOf(skuList).concat(", ");
                                            }
                                        }
                                        int skusLength = String.valueOf(skuList).length();
                                        int typeLength = skuType.length();
                                        // 41 is only a capacity hint: the 28 characters of
                                        // "Constructing buy intent for " plus the 13 of ", item
                                        // type: ".
                                        d.f.b.d.g.h.a.a("BillingClient",
                                                new StringBuilder(skusLength + 41 + typeLength)
                                                .append("Constructing buy intent for ").append(skuList).append(", item type: ")
                                                .append(skuType).toString());
                                        failed: {
                                            Callable callable;
                                            // With flag l, the parameters travel in a Bundle.
                                            // Otherwise one of two callables is chosen depending
                                            // on whether oldSku is set, and no bundle is built.
                                            if (clientImpl.l) {
                                                boolean pendingPurchasesSupported = clientImpl.m;
                                                boolean pendingPurchasesEnabled = clientImpl.q;
                                                String libraryVersion = clientImpl.b;
                                                Bundle bundle = new Bundle();
                                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                int prorationMode = params.f;
                                                if (prorationMode != 0) {
                                                    bundle.putInt("prorationMode", prorationMode);
                                                }
                                                if (!TextUtils.isEmpty(params.b)) {
                                                    bundle.putString("accountId", params.b);
                                                }
                                                if (!TextUtils.isEmpty(params.e)) {
                                                    bundle.putString("obfuscatedProfileId", params.e);
                                                }
                                                if (params.h) {
                                                    bundle.putBoolean("vr", true);
                                                }
                                                if (!TextUtils.isEmpty(params.c)) {
                                                    bundle.putStringArrayList("skusToReplace",
                                                            new ArrayList<>(Arrays.asList(new String[]{params.c})));
                                                }
                                                if (!TextUtils.isEmpty(params.d)) {
                                                    bundle.putString("oldSkuPurchaseToken", params.d);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("oldSkuPurchaseId", null);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("paymentsSessionData", null);
                                                }
                                                // The pending-purchases key is sent only when the
                                                // client supports the feature (m) and has it enabled
                                                // (q).
                                                if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                                    bundle.putBoolean("enablePendingPurchases", true);
                                                }
                                                ArrayList<String> detailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> offerIds = new ArrayList<>();
                                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                                int count = skus.size();
                                                boolean hasOfferIdToken = false;
                                                boolean hasOfferId = false;
                                                int hasOfferType = 0;
                                                for (int i = 0; i < count; i++) {
                                                    SkuDetails item = (SkuDetails) skus.get(i);
                                                    // A details token is collected only when it is
                                                    // non-empty, and the key is added only if at least
                                                    // one was found.
                                                    if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                                        detailsTokens.add(item.b.optString("skuDetailsToken"));
                                                    }
                                                    String originalJson = item.a;
                                                    String offerIdToken = "";
                                                    try {
                                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                                    } catch (JSONException ignored) {
                                                        // an unparsable entry keeps an empty token
                                                    }
                                                    String offerId = item.b.optString("offer_id");
                                                    int offerType = item.b.optInt("offer_type");
                                                    // Each offer list gets one entry per SKU, even an
                                                    // empty or zero one, so positions stay aligned with
                                                    // skus. Each list is sent only if some entry in it
                                                    // is non-empty or non-zero.
                                                    offerIdTokens.add(offerIdToken);
                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                    offerIds.add(offerId);
                                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                                    offerTypes.add(Integer.valueOf(offerType));
                                                    hasOfferType |= offerType != 0 ? 1 : 0;
                                                }
                                                if (!detailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                }
                                                if (hasOfferIdToken) {
                                                    // Offer id tokens need flag o. Without it, the
                                                    // launch fails with u.h before the service is
                                                    // called.
                                                    if (!clientImpl.o) {
                                                        result = u.h;
                                                        break failed;
                                                    }
                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                }
                                                if (hasOfferId) {
                                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                }
                                                if (hasOfferType != 0) {
                                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                }
                                                int hasPackageName;
                                                // Whether a package name was sent affects the API
                                                // level chosen below.
                                                if (!TextUtils.isEmpty(firstDetails.c())) {
                                                    bundle.putString("skuPackageName", firstDetails.c());
                                                    hasPackageName = 1;
                                                } else {
                                                    hasPackageName = 0;
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("accountName", null);
                                                }
                                                // The first item goes through firstDetails. Only the
                                                // items after it are listed as additionalSkus.
                                                if (skus.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                                    for (int i = 1; i < skus.size(); i++) {
                                                        additionalSkus.add(((SkuDetails) skus.get(i)).a());
                                                    }
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                }
                                                // A PROXY_PACKAGE extra on the launching activity's
                                                // intent is forwarded together with that package's
                                                // version. A package that is not installed is
                                                // reported as "package not found" instead of failing
                                                // the launch.
                                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                                    String proxyPackage = activity.getIntent()
                                                            .getStringExtra("PROXY_PACKAGE");
                                                    bundle.putString("proxyPackage", proxyPackage);
                                                    try {
                                                        bundle.putString("proxyPackageVersion",
                                                                clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                    } catch (PackageManager.NameNotFoundException ex) {
                                                        bundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }
                                                // The level is chosen in order: 15 when p is set and
                                                // a package name was sent, else 9 when m is set,
                                                // else 7 when h is set, else 6.
                                                int apiVersion = clientImpl.p && hasPackageName != 0 ? 15 : clientImpl.m ? 9 : params.h ? 7 : 6;
                                                callable = new g0(clientImpl, apiVersion, firstDetails, skuType, params, bundle);
                                            } else {
                                                callable = oldSku != null ? new h0(clientImpl, params, firstDetails) : new m_2(clientImpl, firstDetails, skuType);
                                            }
                                            // Scheduling and waiting both use 5000 ms. A timeout
                                            // or cancellation maps to u.m, and any other exception
                                            // maps to u.l.
                                            Future future = clientImpl.d(callable, 5000L, null);
                                            try {
                                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = d.f.b.d.g.h.a.d(response, "BillingClient");
                                                String debugMessage = d.f.b.d.g.h.a.e(response, "BillingClient");
                                                // A non-zero service code becomes the result
                                                // together with its debug message. It is reported
                                                // here, and break launch skips the second report
                                                // below.
                                                if (responseCode != 0) {
                                                    d.f.b.d.g.h.a.b("BillingClient",
                                                            new StringBuilder(52)
                                                            .append("Unable to buy item, Error response code: ").append(responseCode)
                                                            .toString());
                                                    result = new d.c.a.a.h_2();
                                                    result.a = responseCode;
                                                    result.b = debugMessage;
                                                    clientImpl.d_5.b.a_4.a(result, null);
                                                    break launch;
                                                }
                                                // On success, the buy PendingIntent is handed to
                                                // ProxyBillingActivity. The purchase outcome is not
                                                // known at this point.
                                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                intent.putExtra("BUY_INTENT",
                                                        (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                activity.startActivity(intent);
                                            } catch (TimeoutException | CancellationException ex) {
                                                int length = String.valueOf(skuList).length();
                                                d.f.b.d.g.h.a.b("BillingClient",
                                                        new StringBuilder(length + 68)
                                                        .append("Time out while launching billing flow: ; for sku: ")
                                                        .append(skuList).append("; try to reconnect").toString());
                                                result = u.m;
                                                break failed;
                                            } catch (Exception ex) {
                                                int length = String.valueOf(skuList).length();
                                                d.f.b.d.g.h.a.b("BillingClient",
                                                        new StringBuilder(length + 69)
                                                        .append("Exception while launching billing flow: ; for sku: ")
                                                        .append(skuList).append("; try to reconnect").toString());
                                                result = u.l;
                                                break failed;
                                            }
                                            // This is reached only after startActivity returned.
                                            // Jumping past the report below keeps success from
                                            // reaching the purchases listener from here.
                                            result = u.k;
                                            break launch;
                                        }
                                        // Only the paths that break out of the failed block arrive
                                        // here.
                                        clientImpl.d_5.b.a_4.a(result, null);
                                    } else {
                                        d.f.b.d.g.h.a.b("BillingClient",
                                                "Current client doesn't support multi-item purchases.");
                                        result = u.p;
                                        clientImpl.d_5.b.a_4.a(result, null);
                                    }
                                }
                            }
                        }
                        h_2.d(result, "billingClient.launchBill\u2026low(activity, flowParams)");
                        // A failed launch is only logged. The callback still returns unit either
                        // way.
                        if (result.a != 0) {
                            Object[] args = new Object[0];
                            o.a.a.d.a("Failed to launch purchase flow", args);
                        }
                    }
                } else {
                    Object[] args = new Object[0];
                    // The item is already owned, so no purchase flow is started.
                    o.a.a.d.a("SKU ad_free already purchased", args);
                }
                return unit;
            case 1:
                h_2.e((e) obj, "it");
                ((n_2) decided).e = true;
                FirebaseAnalytics firebaseAnalytics3 = FirebaseAnalytics.getInstance((Activity) owner);
                h_2.d(firebaseAnalytics3, "FirebaseAnalytics.getInstance(activity)");
                d.f.b.e.a.j0(firebaseAnalytics3, ((String) context) + "_adfree_prompt_rejected");
                return unit;
            case 2:
                h_2.e((e) obj, "it");
                // A dismissal is logged only when no button callback ran before it.
                if (!((n_2) decided).e) {
                    FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance((Activity) owner);
                    h_2.d(firebaseAnalytics2, "FirebaseAnalytics.getInstance(activity)");
                    d.f.b.e.a.j0(firebaseAnalytics2, ((String) context) + "_adfree_prompt_dismissed");
                }
                return unit;
            default:
                // Any option outside 0 to 2 throws a NullPointerException.
                throw null;
        }
    }

    public AdFreePromptListener(int option, Object decided, Object activity, Object context) {
        super(1);
        this.option = option;
        this.decided = decided;
        this.activity = activity;
        this.context = context;
    }
}
