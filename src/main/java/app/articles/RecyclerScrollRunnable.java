/*
 * Runnable that scrolls the ArticlesFragment's article list back to its first item. It throws if
 * articlesRecyclerView has not been set yet.
 */
package app.articles;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerScrollRunnable implements java.lang.Runnable {

    public final ArticlesFragment fragment;

    public RecyclerScrollRunnable(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.fragment.articlesRecyclerView;
        // A null view means the property was never assigned. The throw call below always throws,
        // so the throw null is never reached.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("articlesRecyclerView");
            throw null;
        }
    }
}
