/*
 * Comparator meant for use through its shared NEWEST_FIRST instance. Both arguments are cast to
 * Article, so sorting any other element type throws ClassCastException.
 */
package app.articles;

import com.dralatec.stocker.repo.articles.model.Article;

import java.util.Comparator;

/**
 * Orders featured articles first, then newest timestamp first.
 */
public final class ArticleComparator<T> implements Comparator<Object> {
    public static final ArticleComparator NEWEST_FIRST = new ArticleComparator();

    @Override
    public int compare(Object left, Object right) {
        Article first = (Article) left;
        Article second = (Article) right;
        // Only when both have the same featured flag does the order fall through to timestamps.
        if (first.featured != second.featured) {
            return first.featured ? -1 : 1;
        }
        long diff = first.timestamp - second.timestamp;
        if (diff == 0) {
            return 0;
        }
        // For example, timestamps 200 and 100 give diff 100 and -1, so the newer article sorts
        // first. Equal timestamps return 0.
        if (diff > 0) {
            return -1;
        }
        return 1;
    }
}
