package com.dralatec.stocker.repo.articles;

import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes Articles as an object keyed by "data" and "quotes". Both keys must be present
 * and non-null, and any other key leaves the result unchanged.
 */
public final class ArticlesJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;
  public final JsonAdapter<List<Article>> dataAdapter;
  public final JsonAdapter<List<Quote>> quotesAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.e(reader, "reader");
    reader.f();
    List<Article> data = null;
    List<Quote> quotes = null;
    while (reader.v()) {
      int selectName = reader.Z(this.options);
      // Indices follow the order given to Options.of: 0 is "data", 1 is "quotes", and -1 is a name
      // not in the list.
      if (selectName != -1) {
        if (selectName != 0) {
          if (selectName != 1) {
            continue;
          }
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          quotes = this.quotesAdapter.fromJson(reader);
          if (quotes == null) {
            JsonDataException exception = Util.k("quotes", "quotes", reader);
            Intrinsics.d(exception, "Util.unexpectedNull(\"quo\u2026        \"quotes\", reader)");
            throw exception;
          }
          continue;
        }
        data = this.dataAdapter.fromJson(reader);
        if (data == null) {
          JsonDataException exception = Util.k("data", "data", reader);
          Intrinsics.d(exception, "Util.unexpectedNull(\"dat\u2026          \"data\", reader)");
          throw exception;
        }
        continue;
      }
      reader.a0();
      reader.f0();
    }
    reader.q();
    // Presence is checked only after the whole object is read, so "quotes" may come before "data".
    // An empty list is accepted; only a missing or null value fails.
    if (data == null) {
      JsonDataException exception = Util.e("data", "data", reader);
      Intrinsics.d(exception, "Util.missingProperty(\"data\", \"data\", reader)");
      throw exception;
    }
    if (quotes == null) {
      JsonDataException exception = Util.e("quotes", "quotes", reader);
      Intrinsics.d(exception, "Util.missingProperty(\"quotes\", \"quotes\", reader)");
      throw exception;
    }
    return new Articles(data, quotes);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    Articles articles = (Articles) value;
    Intrinsics.e(writer, "writer");
    // A null value fails here, so a nullable property needs this adapter wrapped with nullSafe().
    Objects.requireNonNull(articles, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.f();
    // Output always has "data" first and then "quotes", whatever order the input used.
    writer.B("data");
    this.dataAdapter.toJson(writer, articles.data);
    writer.B("quotes");
    this.quotesAdapter.toJson(writer, articles.quotes);
    writer.t();
  }

  @Override
  public String toString() {
    Intrinsics.d("GeneratedJsonAdapter(Articles)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(Articles)";
  }

  /**
   * The option order fixes the indices tested in fromJson, so the two must be kept in step.
   */
  public ArticlesJsonAdapter(Moshi moshi) {
    Intrinsics.e(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("data", "quotes");
    Intrinsics.d(options, "JsonReader.Options.of(\"data\", \"quotes\")");
    this.options = options;
    ParameterizedType dataType = d.f.b.e.a.m0(List.class, Article.class);
    EmptySet emptySet = EmptySet.INSTANCE;
    JsonAdapter dataAdapter = moshi.adapter(dataType, (Set) emptySet, "data");
    Intrinsics.d(dataAdapter, "moshi.adapter(Types.newP\u2026emptySet(),\n      \"data\")");
    this.dataAdapter = dataAdapter;
    JsonAdapter quotesAdapter = moshi.adapter(d.f.b.e.a.m0(List.class, Quote.class), (Set) emptySet, "quotes");
    Intrinsics.d(quotesAdapter, "moshi.adapter(Types.newP\u2026ptySet(),\n      \"quotes\")");
    this.quotesAdapter = quotesAdapter;
  }
}
