package app.articles;

import kotlin.jvm.functions.Function1;

/**
 * Calls the callback once per setup result. It passes the install_referrer value when the response
 * code is 0 and reading succeeds, otherwise null. A service disconnect calls nothing.
 */
public final class InstallReferrerListener implements d.c.b.a.c {
    public final Function1 callback;
    public final d.c.b.a.a referrerClient;

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == 0) {
            try {
                Function1 target = this.callback;
                d.c.b.a.a client = this.referrerClient;
                d.c.b.a.d_2 details = client.a();
                target.invoke(details.a.getString("install_referrer"));
                return;
            } catch (Exception ignored) {
                // Falls through and reports no referrer.
            }
        }

        this.callback.invoke(null);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    public InstallReferrerListener(Function1 callback, d.c.b.a.a referrerClient) {
        this.callback = callback;
        this.referrerClient = referrerClient;
    }
}
