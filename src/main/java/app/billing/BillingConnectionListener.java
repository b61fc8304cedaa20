package app.billing;

import d.c.a.a.f;
import d.c.a.a.h_2;

import g.a.s0;

public final class BillingConnectionListener implements f {
    @Override
    public void a(h_2 billingResult) {
        k.o.c.h_2.e(billingResult, "billingResult");
        // Only code 0 starts SkuDetailsCoroutine. Any other code is just logged, and no retry
        // happens.
        if (billingResult.a == 0) {
            BillingManager billingManager = BillingManager.INSTANCE;
            Object[] args = new Object[0];
            o.a.a.d.a("Connected to billing service", args);
            d.f.b.e.a.f0(s0.e, null, null, new SkuDetailsCoroutine(null), 3, null);
            return;
        }
        String message = d.c.c.a.a.s("Failed to connect to billing service: ").append(billingResult.b).toString();
        Object[] args2 = new Object[0];
        o.a.a.d.a(message, args2);
    }

    @Override
    public void b() {
        Object[] args = new Object[0];
        o.a.a.d.a("Disconnected from billing service - reconnecting", args);
        // The reconnect is immediate. connect reports u.d without rebinding while a bind is still
        // in progress.
        BillingManager.INSTANCE.connect();
    }
}
