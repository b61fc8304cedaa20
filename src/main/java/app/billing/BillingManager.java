package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.c.a.a.c;
import d.c.a.a.d_2;
import d.c.a.a.f;
import d.c.a.a.h_2;
import d.c.a.a.i_2;
import d.c.a.a.t;
import d.c.a.a.u;
import d.c.a.a.x;
import d.c.a.a.y;

import g.a.s0;

import java.util.Iterator;
import java.util.List;

/**
 * Billing state lives in static fields shared by the whole process. context, billingClient and
 * prefs must be assigned before connect, queryPurchased or a purchase update runs.
 */
public final class BillingManager implements i_2 {
    public static Context context;
    public static c billingClient;
    public static SharedPreferences prefs;
    public static List<? extends Purchase> purchaseList;
    public static List<? extends SkuDetails> skuDetailsList;
    public static final BillingManager INSTANCE = new BillingManager();

    static {
        purchaseList = k.l.e.e_3;
        skuDetailsList = k.l.e.e_3;
    }

    @Override
    public void a(h_2 billingResult, List<Purchase> purchaseList) {
        k.o.c.h_2.e(billingResult, "billingResult");
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                d.f.b.e.a.f0(s0.e, null, null, new ItemPurchasedTask(purchase, null), 3, null);
            }
            return;
        } else if (responseCode != 1) {
            String message = d.c.c.a.a.s("Failed to complete purchase: ").append(billingResult.b).toString();
            Object[] args = new Object[0];
            o.a.a.d.a(message, args);
            return;
        } else {
            Object[] args2 = new Object[0];
            o.a.a.d.a("Failed to complete purchase: user cancelled", args2);
            Context context2 = context;
            if (context2 == null) {
                k.o.c.h_2.j("context");
                throw null;
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context2);
            k.o.c.h_2.d(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)");
            d.f.b.e.a.j0(firebaseAnalytics, "item_purchase_canceled");
        }
    }

    public final void connect() {
        Object[] args = new Object[0];
        o.a.a.d.a("Connecting to billing service", args);
        c client = billingClient;
        if (client != null) {
            f listener = new BillingConnectionListener();
            d_2 clientImpl = (d_2) client;
            // Binds the billing service; the listener hears the result unless binding is under way
            h_2 result;
            // When the connection is already valid, u.k is reported to the listener straight away.
            if (clientImpl.a()) {
                d.f.b.d.g.h.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = u.k;
            } else {
                // Going by the messages, state 1 means a connect is in progress and state 3 means
                // the client is closed for good.
                int state = clientImpl.a_4;
                if (state == 1) {
                    d.f.b.d.g.h.a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                    result = u.d;
                } else if (state == 3) {
                    d.f.b.d.g.h.a.b("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    result = u.l;
                } else {
                    // The state is marked as connecting before binding, so a second connect
                    // returns u.d instead of binding twice.
                    clientImpl.a_4 = 1;
                    y broadcastManager = clientImpl.d_5;
                    x receiver = broadcastManager.b;
                    Context appContext = broadcastManager.a;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // Flag b makes sure the receiver is registered only once, even across retries.
                    if (!receiver.b) {
                        appContext.registerReceiver(receiver.c.b, filter);
                        receiver.b = true;
                    }
                    d.f.b.d.g.h.a.a("BillingClient", "Starting in-app billing setup.");
                    clientImpl.h = new t(clientImpl, listener);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = clientImpl.f.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            String error;
                            // Binding happens only when the resolved service belongs to
                            // com.android.vending and has a class name.
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName component = new ComponentName(packageName, name);
                                Intent explicitIntent = new Intent(intent);
                                explicitIntent.setComponent(component);
                                explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                                // On a successful bind, the listener is not called here. The
                                // connection object stored in h delivers the result later.
                                if (clientImpl.f.bindService(explicitIntent, clientImpl.h, 1)) {
                                    d.f.b.d.g.h.a.a("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                error = "Connection to Billing service is blocked.";
                            } else {
                                error = "The device doesn't have valid Play Store.";
                            }
                            d.f.b.d.g.h.a.b("BillingClient", error);
                        }
                    }
                    // Every failure path resets the state to 0, so a later connect can try again.
                    clientImpl.a_4 = 0;
                    d.f.b.d.g.h.a.a("BillingClient", "Billing service unavailable on device.");
                    result = u.c;
                }
            }
            listener.a(result);
        } else {
            k.o.c.h_2.j("billingClient");
            throw null;
        }
    }

    /**
     * Returns the stored local flag when one exists. Otherwise it returns null when the client is
     * not ready or the SKU has no details, and false when no purchase matches.
     */
    public final Boolean queryPurchased(String sku) {
        k.o.c.h_2.e(sku, "sku");
        Object[] args = new Object[0];
        o.a.a.b tree = o.a.a.d;
        String message = "Checking item eligibility for " + sku;
        tree.a(message, args);
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            k.o.c.h_2.j("prefs");
            throw null;
        }
        // A stored flag, true or false, wins over the in-memory lists, so they are not consulted
        // for this sku.
        if (sharedPreferences.contains(sku)) {
            SharedPreferences sharedPreferences2 = prefs;
            if (sharedPreferences2 != null) {
                boolean purchased = sharedPreferences2.getBoolean(sku, false);
                tree.a("Returning local purchase state = " + purchased);
                return Boolean.valueOf(purchased);
            }
            k.o.c.h_2.j("prefs");
            throw null;
        } else {
            c client = billingClient;
            if (client != null) {
                if (!client.a()) {
                    tree.a("Billing client not ready");
                    return null;
                }
                Iterator<? extends SkuDetails> it = skuDetailsList.iterator();
                Object next;
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        if (k.o.c.h_2.a(((SkuDetails) next).a(), sku)) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                SkuDetails skuDetails = (SkuDetails) next;
                // Details are required even though only purchaseList decides the answer.
                if (skuDetails == null) {
                    String failure = d.c.c.a.a.k("Failed to find details for SKU ", sku);
                    Object[] args2 = new Object[0];
                    o.a.a.d.a(failure, args2);
                    return null;
                }
                Iterator<? extends Purchase> it2 = purchaseList.iterator();
                Object matched;
                while (true) {
                    if (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (k.o.c.h_2.a(((Purchase) next2).a(), sku)) {
                            matched = next2;
                            break;
                        }
                    } else {
                        matched = null;
                        break;
                    }
                }

                Purchase purchase = (Purchase) matched;
                // A purchaseState of 4 maps to 2 and gives false. Any other state, or a missing
                // key (defaulting to 1), maps to 1 and gives true.
                return purchase != null && (purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1;
            }
            k.o.c.h_2.j("billingClient");
            throw null;
        }
    }
}
