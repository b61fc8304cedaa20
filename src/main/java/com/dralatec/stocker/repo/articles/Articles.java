/*
 * Pairs a list of articles with a list of quotes as an immutable value that Moshi's generated
 * adapter builds from JSON; the constructor refuses null lists, and equals, hashCode and toString
 * cover both lists, data first.
 */
package com.dralatec.stocker.repo.articles;

import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.squareup.moshi.JsonClass;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Articles {
  public final List<Article> data;
  public final List<Quote> quotes;

  public Articles(List<Article> data, List<Quote> quotes) {
    Intrinsics.checkNotNullParameter(data, "data");
    Intrinsics.checkNotNullParameter(quotes, "quotes");
    this.data = data;
    this.quotes = quotes;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Articles) {
        Articles articles = (Articles) other;
        // Compared element by element in list order, so the same articles in another order are not
        // equal.
        if (Intrinsics.areEqual(this.data, articles.data) && Intrinsics.areEqual(this.quotes, articles.quotes)) {
          return true;
        }
      }

      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    List<Article> data = this.data;
    // Gives 31 * hash(data) + hash(quotes); with both lists empty, each hashing to 1, the result
    // is 32.
    int result = (data != null ? data.hashCode() : 0) * 31;
    List<Quote> quotes = this.quotes;
    return result + (quotes != null ? quotes.hashCode() : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("Articles(data=").append(this.data).append(", quotes=").append(this.quotes).append(")").toString();
  }
}
