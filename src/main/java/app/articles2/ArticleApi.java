package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import n.h0.i_2;
import n.h0.t;

/**
 * Both methods request the same path. getContentByGroup narrows the request by group.
 */
public interface ArticleApi {
    @n.h0.f("/api/content")
    n.d_2<Articles> getContent(@i_2("authToken") String str);

    @n.h0.f("/api/content")
    n.d_2<Articles> getContentByGroup(@i_2("authToken") String str, @t("group") String str2);
}
