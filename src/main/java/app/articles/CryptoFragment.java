package app.articles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.crypto.R;

import java.util.Objects;

/**
 * Hosts the crypto article list and a banner that opens a store page.
 */
public final class CryptoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.o.c.h_2.e(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_crypto, container, false);
        k.o.c.h_2.d(inflate, "inflater.inflate(R.layou\u2026crypto, container, false)");
        // This only runs on first creation, because after a recreate the fragment manager restores
        // the list it added. Adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            // Put the crypto articles list into the container on first creation
            i.m.a.k_2 fragmentManager = (i.m.a.k_2) j();
            Objects.requireNonNull(fragmentManager);
            i.m.a.a transaction = new i.m.a.a(fragmentManager);
            transaction.g(R.id.container, ArticlesFragment.Factory.newInstanceWithDefaults$default(ArticlesFragment.factory, "Crypto", false, false, false, false, 14));
            transaction.c();
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        k.o.c.h_2.e(view, "view");
        d.f.b.e.a.D(this, R.id.crypto_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                i.m.a.e activity = CryptoFragment.this.f();
                // The fragment must still be attached to an activity when the banner is clicked.
                k.o.c.h_2.c(activity);
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
                k.o.c.h_2.d(instance, "FirebaseAnalytics.getInstance(activity!!)");
                // The click is logged before starting the view intent, so it is counted even if no
                // app handles the link.
                d.f.b.e.a.j0(instance, "crypto_app_banner_try_click");
                CryptoFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=promo")));
            }
        });
    }
}
