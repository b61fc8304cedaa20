/*
 * Declares the single Retrofit GET call for quote search, sending the auth token as a header and
 * the query and crypto flag as URL parameters.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("/api/search")
    Call<List<Quote>> search(
            @Header("authToken") String authToken,
            @Query("query") String query,
            @Query("crypto") boolean crypto
    );

}
