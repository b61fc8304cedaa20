package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.Iterator;
import java.util.List;

import app.articles.ArticleResult;
import app.remoteconfig.AppConfig;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;

import n.b0;

/**
 * The API client is built once per instance. Each fetch reads the auth token from AppConfig, so
 * config must be applied first.
 */
public final class RemoteArticleSource implements ArticleSource {

    public final ArticleApi api;

    public RemoteArticleSource() {
        b0.b builder = new b0.b();
        builder.c.add(n.g0.a.a.c());
        builder.a("https://api.content.example/");
        this.api = (ArticleApi) builder.b().b(ArticleApi.class);
    }

    @Override
    public void fetch(List<String> list, l_2<? super ArticleResult<Articles>, k_2> callback) {
        h_2.e(list, "groups");
        h_2.e(callback, "callback");
        ArticlesCallback articlesCallback = new ArticlesCallback(callback);
        // stays true when no non-empty group is given, then all content is requested
        boolean allEmpty = true;
        // An empty list and a list of only empty strings both request all content. Otherwise every
        // group, empty ones included, goes into the group parameter.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((String) it.next()).length() != 0) {
                    allEmpty = false;
                    break;
                }
            }
        }
        (allEmpty ? this.api.getContent(AppConfig.instance.getAuthToken()) : this.api.getContentByGroup(AppConfig.instance.getAuthToken(), k.l.c.b(list, ",", null, null, 0, null, null, 62))).v(articlesCallback);
    }
}
