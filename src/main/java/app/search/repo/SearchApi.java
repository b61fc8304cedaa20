package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import n.d_2;
import n.h0.f;
import n.h0.i_2;
import n.h0.t;

/**
 * Remote search endpoint; matching quotes come back as a list.
 */
public interface SearchApi {

    @f("/api/search")
    d_2<List<Quote>> search(
            @i_2("authToken") String authToken,
            @t("query") String query,
            @t("crypto") boolean crypto
    );

}
