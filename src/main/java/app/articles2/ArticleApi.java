/*
 * Retrofit interface for the article endpoint; both calls send the auth token as a header, and
 * only the second adds a group query.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ArticleApi {
    @GET("/api/content")
    Call<Articles> getContent(@Header("authToken") String authToken);

    @GET("/api/content")
    Call<Articles> getContentByGroup(@Header("authToken") String authToken, @Query("group") String groups);
}
