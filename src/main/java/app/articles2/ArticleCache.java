/*
 * An ArticleSource that can also store articles under a list of groups.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

public interface ArticleCache extends ArticleSource {
    void put(List<String> groups, Articles articles);
}
