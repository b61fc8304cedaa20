/*
 * Fragment for the crypto screen. On first creation it places an ArticlesFragment for "Crypto"
 * into its container through the child fragment manager. Once its view exists, it sets a click
 * handler on the crypto_try view. That handler logs an analytics event and opens a store listing
 * through an ACTION_VIEW intent.
 */
package app.articles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.crypto.R;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import app.util.ConfigRepo;

public final class CryptoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the caller attaches the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.fragment_crypto, container, false);
        Intrinsics.checkNotNullExpressionValue(root, "inflater.inflate(R.layou\u2026crypto, container, false)");
        // After recreation the saved state is not null, and the child fragment manager restores
        // the earlier ArticlesFragment. Adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            // Put the crypto articles list into the container on first creation
            FragmentManager fragmentManager = getChildFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, ArticlesFragment.newInstance("Crypto", true, true, false, false));
            transaction.commit();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The listener is set in onViewCreated, after onCreateView has returned the inflated root
        // that holds crypto_try.
        ConfigRepo.findView(this, R.id.crypto_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = CryptoFragment.this.getActivity();
                // getActivity returns null when the fragment is detached, and checkNotNull then
                // throws instead of passing null to FirebaseAnalytics.
                Intrinsics.checkNotNull(activity);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(activity!!)");
                ConfigRepo.logEvent(analytics, "crypto_app_banner_try_click");
                // If no installed app can handle this VIEW intent, startActivity throws
                // ActivityNotFoundException.
                CryptoFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=promo")));
            }
        });
    }
}
