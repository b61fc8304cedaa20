/*
 * Maps one news article between a JSON object and an Article through nine keys: eight required
 * ones and an optional featured flag. fromJson gathers each known value into a local and skips
 * unknown keys. After the object closes it checks the required values in order, then calls
 * Article's defaults-aware constructor by reflection with a bit mask. That constructor is looked
 * up on first use and kept in constructorCache. toJson always writes all nine keys in a fixed
 * order. Any throwable raised while reading, checked or not, reaches the caller unchanged through
 * rethrow.
 */
package com.dralatec.stocker.repo.articles.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleJsonAdapter extends JsonAdapter {
  /**
   * Fixes the switch cases in fromJson: 0 title, 1 text, 2 source_name, 3 date, 4 timestamp, 5
   * image_url, 6 news_url, 7 tickers, 8 featured; inserting a name shifts every later case.
   */
  public final JsonReader.Options options;
  /**
   * One adapter serves all six string-valued keys, because they share a type and have no
   * qualifiers.
   */
  public final JsonAdapter<String> stringAdapter;
  public final JsonAdapter<Long> longAdapter;
  public final JsonAdapter<List<String>> tickersAdapter;
  public final JsonAdapter<Boolean> booleanAdapter;
  /**
   * Set by the first fromJson; volatile so a reference stored by one thread is visible to others.
   * Two concurrent first reads may each do the lookup, which only repeats the same work.
   */
  public volatile Constructor<Article> constructorCache;

  @Override
  public Object fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Placeholder for args[8] when featured is absent; bit 8 of the mask then stays set.
      Boolean featured = Boolean.FALSE;
      reader.beginObject();
      // All bits set to start; featured is the only optional key, so bit 8 is the only one ever
      // cleared, giving -257 once featured has been read.
      int mask0 = -1;
      List<String> tickers = null;
      String newsUrl = null;
      String imageUrl = null;
      // Boxed so null can mean not seen yet.
      Long timestamp = null;
      String date = null;
      String title = null;
      String text = null;
      String sourceName = null;
      while (reader.hasNext()) {
        // Key order in the JSON does not matter, and a duplicated key overwrites the earlier
        // value.
        switch (reader.selectName(this.options)) {
          case -1:
            // Drops an unrecognized key with its entire value so the next pass starts at a name.
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            title = this.stringAdapter.fromJson(reader);
            if (title == null) {
              JsonDataException exception = Util.unexpectedNull("title", "title", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"tit\u2026tle\",\n            reader)");
              throw exception;
            }
            break;
          case 1:
            text = this.stringAdapter.fromJson(reader);
            if (text == null) {
              JsonDataException exception = Util.unexpectedNull("text", "text", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"tex\u2026ext\",\n            reader)");
              throw exception;
            }
            break;
          case 2:
            sourceName = this.stringAdapter.fromJson(reader);
            if (sourceName == null) {
              JsonDataException exception = Util.unexpectedNull("source_name", "source_name", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"sou\u2026\", \"source_name\", reader)");
              throw exception;
            }
            break;
          case 3:
            date = this.stringAdapter.fromJson(reader);
            if (date == null) {
              JsonDataException exception = Util.unexpectedNull("date", "date", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"dat\u2026ate\",\n            reader)");
              throw exception;
            }
            // continue acts like break in the other cases: both move on to the next loop pass.
            continue;
          case 4: {
            Long timestampValue = this.longAdapter.fromJson(reader);
            if (timestampValue == null) {
              JsonDataException exception = Util.unexpectedNull("timestamp", "timestamp", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"tim\u2026     \"timestamp\", reader)");
              throw exception;
            }
            // A JSON null was already rejected above, so only a real number is stored.
            timestamp = timestampValue.longValue();
            break;
          }
          case 5:
            imageUrl = this.stringAdapter.fromJson(reader);
            if (imageUrl == null) {
              JsonDataException exception = Util.unexpectedNull("image_url", "image_url", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"ima\u2026     \"image_url\", reader)");
              throw exception;
            }
            break;
          case 6:
            newsUrl = this.stringAdapter.fromJson(reader);
            if (newsUrl == null) {
              JsonDataException exception = Util.unexpectedNull("news_url", "news_url", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"new\u2026      \"news_url\", reader)");
              throw exception;
            }
            break;
          case 7:
            tickers = this.tickersAdapter.fromJson(reader);
            if (tickers == null) {
              JsonDataException exception = Util.unexpectedNull("tickers", "tickers", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"tic\u2026       \"tickers\", reader)");
              throw exception;
            }
            break;
          case 8: {
            Boolean featuredValue = this.booleanAdapter.fromJson(reader);
            if (featuredValue == null) {
              JsonDataException exception = Util.unexpectedNull("featured", "featured", reader);
              Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"fea\u2026      \"featured\", reader)");
              throw exception;
            }
            featured = featuredValue.booleanValue();
            // clear bit 8 so the constructor keeps the parsed value instead of its default
            mask0 &= (int) 4294967039L;
            break;
          }
          default:
            break;
        }
      }
      reader.endObject();
      // Reading the volatile field once into a local makes the null check and the later use see
      // the same reference.
      Constructor<Article> localConstructor = this.constructorCache;
      // On first use the lookup needs Article's exact parameter list, the nine field types in key
      // order, the int mask and Moshi's marker class; any mismatch shows up as
      // NoSuchMethodException on the first read.
      if (localConstructor == null) {
        // synthetic constructor that applies defaults for the bits still set in the mask
        localConstructor = Article.class
            .getDeclaredConstructor(String.class, String.class, String.class, String.class, long.class,
                String.class, String.class, List.class, boolean.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorCache = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "Article::class.java.getD\u2026tructorRef =\n        it }");
      }
      // Nine field values, then the mask and a marker slot left null.
      Object[] args = new Object[11];
      // Required values are checked in key order, so with several absent the error names the
      // earliest, for example title before tickers.
      if (title == null) {
        JsonDataException exception = Util.missingProperty("title", "title", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"title\", \"title\", reader)");
        throw exception;
      }
      args[0] = title;
      if (text == null) {
        JsonDataException exception = Util.missingProperty("text", "text", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"text\", \"text\", reader)");
        throw exception;
      }
      args[1] = text;
      if (sourceName == null) {
        JsonDataException exception = Util.missingProperty("source_name", "source_name", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"so\u2026\", \"source_name\", reader)");
        throw exception;
      }
      args[2] = sourceName;
      if (date == null) {
        JsonDataException exception = Util.missingProperty("date", "date", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"date\", \"date\", reader)");
        throw exception;
      }
      args[3] = date;
      if (timestamp == null) {
        JsonDataException exception = Util.missingProperty("timestamp", "timestamp", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"ti\u2026mp\", \"timestamp\", reader)");
        throw exception;
      }
      // Stored boxed; reflection unboxes it for the long parameter.
      args[4] = timestamp.longValue();
      if (imageUrl == null) {
        JsonDataException exception = Util.missingProperty("image_url", "image_url", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"im\u2026rl\", \"image_url\", reader)");
        throw exception;
      }
      args[5] = imageUrl;
      if (newsUrl == null) {
        JsonDataException exception = Util.missingProperty("news_url", "news_url", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"ne\u2026url\", \"news_url\", reader)");
        throw exception;
      }
      args[6] = newsUrl;
      if (tickers == null) {
        JsonDataException exception = Util.missingProperty("tickers", "tickers", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"tickers\", \"tickers\", reader)");
        throw exception;
      }
      args[7] = tickers;
      // featured has no missing check: a value is always passed and the mask decides whether it is
      // used.
      args[8] = featured;
      args[9] = mask0;
      args[10] = null;
      // If Article's constructor throws, reflection wraps the error in InvocationTargetException,
      // which the catch below passes on in that wrapped form.
      Object article = localConstructor.newInstance(args);
      Intrinsics.checkNotNullExpressionValue(article, "localConstructor.newInst\u2026mask0,\n        null\n    )");
      return (Article) article;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    Article article = (Article) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null Article is refused rather than written as JSON null.
    Objects.requireNonNull(article, "value was null! Wrap in .nullSafe() to write nullable values.");
    // Key order matches the options table, so output read back goes through the same switch cases.
    writer.beginObject();
    writer.name("title");
    this.stringAdapter.toJson(writer, article.title);
    writer.name("text");
    this.stringAdapter.toJson(writer, article.text);
    writer.name("source_name");
    this.stringAdapter.toJson(writer, article.sourceName);
    writer.name("date");
    this.stringAdapter.toJson(writer, article.date);
    writer.name("timestamp");
    this.longAdapter.toJson(writer, article.timestamp);
    writer.name("image_url");
    this.stringAdapter.toJson(writer, article.imageUrl);
    writer.name("news_url");
    this.stringAdapter.toJson(writer, article.newsUrl);
    writer.name("tickers");
    this.tickersAdapter.toJson(writer, article.tickers);
    writer.name("featured");
    this.booleanAdapter.toJson(writer, article.featured);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(Article)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(Article)";
  }

  public ArticleJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The JSON names are snake_case (source_name, image_url, news_url) while the Article fields
    // read in toJson are camelCase.
    JsonReader.Options options = JsonReader.Options.of("title", "text", "source_name", "date", "timestamp", "image_url", "news_url", "tickers",
        "featured");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"t\u2026\", \"tickers\", \"featured\")");
    this.options = options;
    Class<String> stringType = String.class;
    EmptySet emptySet = EmptySet.INSTANCE;
    // Adapters without qualifiers are resolved once here and reused for every read and write.
    JsonAdapter stringAdapter = moshi.adapter(stringType, (Set) emptySet, "title");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"title\")");
    this.stringAdapter = stringAdapter;
    // Requested for primitive long and boolean, yet fromJson receives boxed values and still tests
    // them for null.
    JsonAdapter longAdapter = moshi.adapter(long.class, (Set) emptySet, "timestamp");
    Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas\u2026Set(),\n      \"timestamp\")");
    this.longAdapter = longAdapter;
    JsonAdapter tickersAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), (Set) emptySet, "tickers");
    Intrinsics.checkNotNullExpressionValue(tickersAdapter, "moshi.adapter(Types.newP\u2026tySet(),\n      \"tickers\")");
    this.tickersAdapter = tickersAdapter;
    JsonAdapter booleanAdapter = moshi.adapter(boolean.class, (Set) emptySet, "featured");
    Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026ySet(),\n      \"featured\")");
    this.booleanAdapter = booleanAdapter;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is erased, so the original
    // throwable leaves unchanged while the compiler sees no checked exception; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
