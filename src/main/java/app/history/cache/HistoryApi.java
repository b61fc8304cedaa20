/*
 * Retrofit endpoint for history data; RemoteHistoryRepository sends the comma-joined tickers as
 * the single ticker query value.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HistoryApi {

    @GET("/api/history5d")
    Call<List<History>> fetchHistory(@Header("authToken") String authToken, @Query("ticker") String ticker);

}
