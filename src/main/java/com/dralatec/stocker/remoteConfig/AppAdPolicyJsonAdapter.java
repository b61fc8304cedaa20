/*
 * Converts AppAdPolicy to and from a JSON object with two keys, groups and ads, passing each list
 * to a Moshi adapter resolved once in the constructor. Reading accepts the keys in any order,
 * matches them against a prebuilt name table and skips unknown keys. The policy is built only
 * after the object closes with both lists present and non-null. Writing emits the two keys in a
 * fixed order. All fields are final, so one instance can serve any number of reads and writes.
 */
package com.dralatec.stocker.remoteConfig;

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

public final class AppAdPolicyJsonAdapter extends JsonAdapter {
  /**
   * selectName returns the position in this table, 0 for groups and 1 for ads, and the branches in
   * fromJson rely on that order.
   */
  public final JsonReader.Options options;
  public final JsonAdapter<List<AdGroupPolicy>> groupsAdapter;
  public final JsonAdapter<List<AdPolicy>> adsAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    List<AdGroupPolicy> groups = null;
    List<AdPolicy> ads = null;
    while (reader.hasNext()) {
      // -1 means the key is not in the table.
      int index = reader.selectName(this.options);
      if (index != -1) {
        if (index != 0) {
          if (index != 1) {
            continue;
          }
          // If ads appears twice, the later list replaces the earlier one; an explicit JSON null
          // fails here with unexpectedNull, which is a different error from a missing key.
          ads = this.adsAdapter.fromJson(reader);
          if (ads == null) {
            JsonDataException exception = Util.unexpectedNull("ads", "ads", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"ads\u2026ads\",\n            reader)");
            throw exception;
          }
          continue;
        }
        groups = this.groupsAdapter.fromJson(reader);
        if (groups == null) {
          JsonDataException exception = Util.unexpectedNull("groups", "groups", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"groups\", \"groups\", reader)");
          throw exception;
        }
        continue;
      }
      reader.skipName();
      reader.skipValue();
    }
    reader.endObject();
    // Absence can only be known once the whole object is consumed; groups is checked first, so an
    // object lacking both keys reports groups.
    if (groups == null) {
      JsonDataException exception = Util.missingProperty("groups", "groups", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"groups\", \"groups\", reader)");
      throw exception;
    }
    if (ads == null) {
      JsonDataException exception = Util.missingProperty("ads", "ads", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"ads\", \"ads\", reader)");
      throw exception;
    }
    return new AppAdPolicy(groups, ads);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    AppAdPolicy policy = (AppAdPolicy) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(policy, "value was null! Wrap in .nullSafe() to write nullable values.");
    // Keys are always written groups then ads, so a read-then-write round trip may reorder the
    // keys but keeps both lists.
    writer.beginObject();
    writer.name("groups");
    this.groupsAdapter.toJson(writer, policy.groups);
    writer.name("ads");
    this.adsAdapter.toJson(writer, policy.ads);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(AppAdPolicy)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(AppAdPolicy)";
  }

  public AppAdPolicyJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("groups", "ads");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"groups\", \"ads\")");
    this.options = options;
    // A ParameterizedType for List<AdGroupPolicy> lets Moshi pick an adapter that converts each
    // element as an AdGroupPolicy, not a raw List.
    ParameterizedType groupsType = Types.newParameterizedType(List.class, AdGroupPolicy.class);
    EmptySet emptySet = EmptySet.INSTANCE;
    // The empty set asks for no qualifier annotations.
    JsonAdapter groupsAdapter = moshi.adapter(groupsType, (Set) emptySet, "groups");
    Intrinsics.checkNotNullExpressionValue(groupsAdapter, "moshi.adapter(Types.newP\u2026    emptySet(), \"groups\")");
    this.groupsAdapter = groupsAdapter;
    JsonAdapter adsAdapter = moshi.adapter(Types.newParameterizedType(List.class, AdPolicy.class), (Set) emptySet, "ads");
    Intrinsics.checkNotNullExpressionValue(adsAdapter, "moshi.adapter(Types.newP\u2026 emptySet(),\n      \"ads\")");
    this.adsAdapter = adsAdapter;
  }
}
