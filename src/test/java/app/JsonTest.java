/*
 * Checks the Moshi adapters for the server's articles, quotes and price histories, the config's ad
 * policy, and a MelroLia entry, against sample files under stubs/data. Each test reads a sample
 * and checks chosen fields, writes the result back and reads it again expecting an equal value,
 * then hands complete JSON to assertRequired. That helper removes, then nulls, each listed key in
 * turn through a generic map adapter, and expects failures that name the key.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dralatec.stocker.remoteConfig.AdGroupPolicy;
import com.dralatec.stocker.remoteConfig.AdPolicy;
import com.dralatec.stocker.remoteConfig.AppAdPolicy;
import com.dralatec.stocker.repo.articles.Articles;
import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.dralatec.stocker.repo.history.model.History;
import com.dralatec.stocker.repo.history.model.HistoryRecord;
import com.dralatec.stocker.userProfile.MelroLia;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * J17: the JSON adapters Moshi finds for the server's and the config's JSON, on the sample data:
 * the keys, required fields (missing or null fails, naming the field), optional ones and their
 * defaults, and that what they write reads back the same.
 */
public class JsonTest {
    private static final Moshi MOSHI = new Moshi.Builder().build();
    /**
     * A generic map adapter that takes any JSON object apart key by key and writes it back, so
     * keys can be removed or nulled without knowing the model.
     */
    private static final JsonAdapter<Map<String, Object>> OBJECT = MOSHI.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    @Test
    public void articlesOfTheServer() throws IOException {
        JsonAdapter<Articles> adapter = MOSHI.adapter(Articles.class);
        // The article sample is a bare array, so it is wrapped in an object with an empty quotes
        // list to fit Articles' shape.
        Articles page = adapter.fromJson("{\"data\":" + sample("articles.json") + ",\"quotes\":[]}");
        Article first = page.data.get(0);
        // Field-by-field equality through the constructor; the "{server}" prefix of the image URL
        // is read as it stands.
        assertEquals(new Article("Bitcoin climbs back above 98,000 as buyers return",
                "Bitcoin rose for a third day on Tuesday, helped by steady inflows and a quiet options calendar.",
                "Stub Wire", "Tue, 15 Dec 2026 09:30:00 +0000", 1797327000000L, "{server}images/btc.png",
                "https://news.example/bitcoin-climbs-back-above-98000", List.of("BTCUSD"), true), first);
        // No "featured" key
        assertFalse(page.data.get(1).featured);
        // Writing and then reading must give back an equal page.
        assertEquals(page, adapter.fromJson(adapter.toJson(page)));
        assertRequired(adapter, "{\"data\":[],\"quotes\":[]}", "data", "quotes");
        // The JSON is produced by writing the parsed article, so every key is present before each
        // one is removed; "featured" is left out because it defaults to false.
        assertRequired(MOSHI.adapter(Article.class), MOSHI.adapter(Article.class).toJson(first),
                "title", "text", "source_name", "date", "timestamp", "image_url", "news_url", "tickers");
    }

    @Test
    public void quotesOfTheServer() throws IOException {
        JsonAdapter<List<Quote>> adapter = MOSHI.adapter(Types.newParameterizedType(List.class, Quote.class));
        List<Quote> quotes = adapter.fromJson(sample("quotes.json"));
        Quote btc = quotes.get(0);
        assertEquals("BTCUSD", btc.ticker);
        // price is a boxed Double, so the expected value is boxed as well for assertEquals to
        // compare objects.
        assertEquals(Double.valueOf(98250.0), btc.price);
        assertEquals(Long.valueOf(1797336000000L), btc.timestamp);
        assertNull(btc.eps);
        assertFalse(btc.groupTicker);
        assertEquals("NASDAQ", quotes.get(quotes.size() - 1).exchange);
        assertEquals(quotes, adapter.fromJson(adapter.toJson(quotes)));
        // A minimal quote with just the required ticker and name, plus groupTicker set to true to
        // show it is read when present.
        String quote = "{\"ticker\":\"A\",\"name\":\"B\",\"groupTicker\":true}";
        assertTrue(MOSHI.adapter(Quote.class).fromJson(quote).groupTicker);
        assertRequired(MOSHI.adapter(Quote.class), quote, "ticker", "name");
    }

    @Test
    public void historyOfTheServer() throws IOException {
        JsonAdapter<List<History>> adapter = MOSHI.adapter(Types.newParameterizedType(List.class, History.class));
        List<History> histories = adapter.fromJson(sample("history.json"));
        assertEquals("ETHUSD", histories.get(1).ticker);
        assertEquals(5, histories.get(1).history.size());
        assertEquals(new HistoryRecord(1796947200000L, 3595.47, 7074070L), histories.get(1).history.get(0));
        assertEquals(histories, adapter.fromJson(adapter.toJson(histories)));
        // history is optional and reads as null when absent, while ticker is required.
        assertNull(MOSHI.adapter(History.class).fromJson("{\"ticker\":\"SANDUSD\"}").history);
        assertRequired(MOSHI.adapter(History.class), "{\"ticker\":\"A\"}", "ticker");
        assertRequired(MOSHI.adapter(HistoryRecord.class), "{\"date\":1,\"price\":2.5,\"volume\":3}", "date", "price", "volume");
    }

    @Test
    public void adPolicyOfTheConfig() throws IOException {
        JsonAdapter<AppAdPolicy> adapter = MOSHI.adapter(AppAdPolicy.class);
        // The config keeps the policy as a JSON string under "crypto_ad_policy", so the file is
        // read as a map, that value is cast to String and parsed a second time.
        AppAdPolicy policy = adapter.fromJson((String) OBJECT.fromJson(sample("config.json")).get("crypto_ad_policy"));
        assertEquals(List.of(new AdGroupPolicy("interstitial", true, 3, 1)), policy.groups);
        // No adUnitId keys
        assertEquals(List.of(new AdPolicy("splash", null, "interstitial", false),
                new AdPolicy("articles", null, "interstitial", true),
                new AdPolicy("ticker_articles", null, "interstitial", true)), policy.ads);
        assertEquals(policy, adapter.fromJson(adapter.toJson(policy)));
        assertRequired(adapter, "{\"groups\":[],\"ads\":[]}", "groups", "ads");
        String ad = "{\"id\":\"a\",\"adUnitId\":\"unit\",\"group\":\"g\",\"enabled\":true}";
        // adUnitId is optional but is read when present.
        assertEquals("unit", MOSHI.adapter(AdPolicy.class).fromJson(ad).adUnitId);
        assertRequired(MOSHI.adapter(AdPolicy.class), ad, "id", "group", "enabled");
        assertRequired(MOSHI.adapter(AdGroupPolicy.class), "{\"id\":\"g\",\"enabled\":true,\"frequency\":3,\"skip\":1}",
                "id", "enabled", "frequency", "skip");
    }

    @Test
    public void tickerLogEntry() throws IOException {
        JsonAdapter<MelroLia> adapter = MOSHI.adapter(MelroLia.class);
        MelroLia log = new MelroLia("ETHUSD", 3, 1797336000000L);
        // Only the round trip and the required keys are checked, using JSON written from a known
        // entry.
        assertEquals(log, adapter.fromJson(adapter.toJson(log)));
        assertRequired(adapter, adapter.toJson(log), "ticker", "visits", "lastVisitTimestamp");
    }

    /** The JSON reads; without any one of the keys, or with it null, reading fails naming it. */
    private static void assertRequired(JsonAdapter<?> adapter, String json, String... keys) throws IOException {
        // First proves that the complete JSON reads, so each failure below comes from the one
        // change.
        adapter.fromJson(json);
        for (String key : keys) {
            // Parsed afresh for each key, so only one key differs from the complete JSON at a
            // time.
            Map<String, Object> object = OBJECT.fromJson(json);
            object.remove(key);
            String missing = OBJECT.toJson(object);
            // A missing key must be named in single quotes, for example 'title'.
            String message = assertThrows(key, JsonDataException.class, () -> adapter.fromJson(missing)).getMessage();
            assertTrue(message, message.contains("'" + key + "'"));
            object.put(key, null);
            // serializeNulls keeps the null entry in the output; without it the key would be
            // dropped and the missing case would simply repeat.
            String nulled = OBJECT.serializeNulls().toJson(object);
            message = assertThrows(key, JsonDataException.class, () -> adapter.fromJson(nulled)).getMessage();
            // For a null value the message only needs to contain the key, quoted or not.
            assertTrue(message, message.contains(key));
        }
    }

    private static String sample(String name) throws IOException {
        // The path is relative to the working directory the tests run in.
        return Files.readString(Paths.get("stubs/data", name));
    }
}
