/*
 * Retrofit endpoint for quotes; RemoteQuoteRepository sends the comma-joined tickers as the group
 * query value.
 */
package app.quote.cache;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface QuoteApi {

    @GET("/api/quotes")
    Call<List<Quote>> fetchQuotes(@Header("authToken") String authToken, @Query("group") String group);

}
