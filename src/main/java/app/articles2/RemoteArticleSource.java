/*
 * Fetches articles over HTTP with Retrofit and Moshi. The group list picks the endpoint variant:
 * when it is empty or every entry is empty, all content is requested; otherwise the groups are
 * sent joined with commas. Each request carries the auth token from AppConfig and completes
 * asynchronously through ArticlesCallback.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.Iterator;
import java.util.List;

import app.articles.RepositoryResult;
import app.remoteconfig.AppConfig;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RemoteArticleSource implements ArticleSource {

    public final ArticleApi api;

    public RemoteArticleSource() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(MoshiConverterFactory.create());
        // The server root comes from the app.server.url system property when it is set, otherwise
        // from a built-in default.
        builder.baseUrl(System.getProperty("app.server.url", "https://api.content.example/"));
        this.api = (ArticleApi) builder.build().create(ArticleApi.class);
    }

    @Override
    public void fetch(List<String> groups, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ArticlesCallback articlesCallback = new ArticlesCallback(callback);
        // stays true when no non-empty group is given, then all content is requested
        boolean allEmpty = true;
        if (!groups.isEmpty()) {
            Iterator it = groups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((String) it.next()).length() != 0) {
                    allEmpty = false;
                    break;
                }
            }
        }
        (allEmpty ? this.api.getContent(AppConfig.getAuthToken()) : this.api.getContentByGroup(AppConfig.getAuthToken(), CollectionsKt.joinToString(groups, ",", "", "", -1, "...", null))).enqueue(articlesCallback);
    }
}
