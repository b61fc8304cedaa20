/*
 * Supplies fixed release notes as an immutable single-entry map from a version string to its
 * lines. Adding a version means changing the declaration, because singletonMap rejects put.
 */
package app.whatsnew;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class Changelog {

    // Release notes keyed by app version
    public static final Map<String, List<String>> changelog = Collections.singletonMap(
            "1.9.1",
            CollectionsKt.listOf(
                    "Stock details page with graph and full company info",
                    "Added ability to subscribe for favorite list notifications",
                    "Added option to refresh news feed (pull from top)",
                    "Bug fixes",
                    "UI improvements"
            )
    );

}
