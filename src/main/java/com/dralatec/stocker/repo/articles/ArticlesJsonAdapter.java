/*
 * Reads and writes Articles as a JSON object with a data list of Article and a quotes list of
 * Quote. The constructor resolves a name table and one list adapter per key. fromJson takes the
 * keys in any order, skips unknown ones and returns Articles only after the object ends with both
 * lists present. toJson writes data, then quotes.
 */
package com.dralatec.stocker.repo.articles;

import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ArticlesJsonAdapter extends JsonAdapter {
  /**
   * The position of each name is the index selectName returns: 0 for data, 1 for quotes.
   */
  public final JsonReader.Options options;
  public final JsonAdapter<List<Article>> dataAdapter;
  public final JsonAdapter<List<Quote>> quotesAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    List<Article> data = null;
    List<Quote> quotes = null;
    while (reader.hasNext()) {
      int index = reader.selectName(this.options);
      if (index != -1) {
        if (index != 0) {
          if (index != 1) {
            continue;
          }
          // Each Quote element is parsed by quotesAdapter; a repeated quotes key overwrites the
          // earlier list, so the last one wins.
          quotes = this.quotesAdapter.fromJson(reader);
          // A literal null fails at once with unexpectedNull rather than waiting for the
          // missing-property check.
          if (quotes == null) {
            JsonDataException exception = Util.unexpectedNull("quotes", "quotes", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"quo\u2026        \"quotes\", reader)");
            throw exception;
          }
          continue;
        }
        data = this.dataAdapter.fromJson(reader);
        if (data == null) {
          JsonDataException exception = Util.unexpectedNull("data", "data", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"dat\u2026          \"data\", reader)");
          throw exception;
        }
        continue;
      }
      // The unrecognized name and its whole value, however deeply nested, must both be consumed so
      // the reader stands on the next name.
      reader.skipName();
      reader.skipValue();
    }
    reader.endObject();
    // Checked after endObject because keys may come in any order; data is tested before quotes, so
    // an empty object {} is reported as missing data.
    if (data == null) {
      JsonDataException exception = Util.missingProperty("data", "data", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"data\", \"data\", reader)");
      throw exception;
    }
    if (quotes == null) {
      JsonDataException exception = Util.missingProperty("quotes", "quotes", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"quotes\", \"quotes\", reader)");
      throw exception;
    }
    return new Articles(data, quotes);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    Articles articles = (Articles) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(articles, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("data");
    // Neither list is checked for null here; the Articles constructor has already refused null.
    this.dataAdapter.toJson(writer, articles.data);
    writer.name("quotes");
    this.quotesAdapter.toJson(writer, articles.quotes);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(Articles)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(Articles)";
  }

  public ArticlesJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("data", "quotes");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"data\", \"quotes\")");
    this.options = options;
    // A List<Article> type makes Moshi return an adapter that converts every element as an
    // Article.
    ParameterizedType dataType = Types.newParameterizedType(List.class, Article.class);
    EmptySet emptySet = EmptySet.INSTANCE;
    // The empty set means no qualifier annotations are requested.
    JsonAdapter dataAdapter = moshi.adapter(dataType, (Set) emptySet, "data");
    Intrinsics.checkNotNullExpressionValue(dataAdapter, "moshi.adapter(Types.newP\u2026emptySet(),\n      \"data\")");
    this.dataAdapter = dataAdapter;
    JsonAdapter quotesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Quote.class), (Set) emptySet, "quotes");
    Intrinsics.checkNotNullExpressionValue(quotesAdapter, "moshi.adapter(Types.newP\u2026ptySet(),\n      \"quotes\")");
    this.quotesAdapter = quotesAdapter;
  }
}
