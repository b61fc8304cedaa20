/*
 * Turns the install referrer client's setup result into one call of a single-argument callback. On
 * response code 0 it passes the referrer string. On any other code, or if reading the details
 * throws, it passes null instead.
 */
package app.articles;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.jvm.functions.Function1;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final Function1 callback;
    public final InstallReferrerClient referrerClient;

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 is the client library's OK response code; any other code skips straight to the null
        // callback.
        if (responseCode == 0) {
            try {
                Function1 target = this.callback;
                InstallReferrerClient client = this.referrerClient;
                ReferrerDetails details = client.getInstallReferrer();
                target.invoke(details.getInstallReferrer());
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

    public InstallReferrerListener(Function1 callback, InstallReferrerClient referrerClient) {
        this.callback = callback;
        this.referrerClient = referrerClient;
    }
}
