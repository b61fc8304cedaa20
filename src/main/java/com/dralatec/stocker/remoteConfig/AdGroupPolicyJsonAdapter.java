/*
 * Converts AdGroupPolicy to and from a JSON object with the keys id, enabled, frequency and skip.
 * fromJson collects each field into a nullable holder while scanning the object, then checks that
 * all four arrived before building the policy. toJson writes the four keys in a fixed order. The
 * delegate adapters come from the Moshi instance passed to the constructor, and one int adapter
 * serves both counts.
 */
package com.dralatec.stocker.remoteConfig;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdGroupPolicyJsonAdapter extends JsonAdapter<AdGroupPolicy> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public AdGroupPolicyJsonAdapter(Moshi moshi) {
    // Key order here fixes the indexes the switch in fromJson relies on: 0 id, 1 enabled, 2
    // frequency, 3 skip. Reordering one without the other would assign values to the wrong fields.
    this.options = JsonReader.Options.of("id", "enabled", "frequency", "skip");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    this.booleanAdapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "enabled");
    this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "frequency");
  }

  @Override
  public AdGroupPolicy fromJson(JsonReader reader) throws IOException {
    // Null means the key has not been seen yet; a key that repeats is read again and the last
    // value wins.
    String id = null;
    Boolean enabled = null;
    Integer frequency = null;
    Integer skip = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // Keys not in the options, such as an extra "note", are skipped together with their value
        // rather than rejected.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          id = this.stringAdapter.fromJson(reader);
          // An explicit JSON null for a required field fails at once, before the rest of the
          // object is read.
          if (id == null) {
            JsonDataException error = Util.unexpectedNull("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"id\", \"id\", reader)");
            throw error;
          }
          break;
        case 1:
          Boolean enabledValue = this.booleanAdapter.fromJson(reader);
          if (enabledValue == null) {
            JsonDataException error = Util.unexpectedNull("enabled", "enabled", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"ena…       \"enabled\", reader)");
            throw error;
          }

          enabled = enabledValue;
          break;
        case 2:
          Integer frequencyValue = this.intAdapter.fromJson(reader);
          if (frequencyValue == null) {
            JsonDataException error = Util.unexpectedNull("frequency", "frequency", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"fre…     \"frequency\", reader)");
            throw error;
          }

          frequency = frequencyValue;
          break;
        case 3:
          Integer skipValue = this.intAdapter.fromJson(reader);
          if (skipValue == null) {
            JsonDataException error = Util.unexpectedNull("skip", "skip", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"skip\", \"skip\", reader)");
            throw error;
          }

          skip = skipValue;
      }
    }

    reader.endObject();
    // Presence checks run in the order id, enabled, frequency, skip, so only the first absent key
    // is reported; for example {"id":"a","enabled":true,"frequency":3} fails on skip.
    if (id == null) {
      JsonDataException error = Util.missingProperty("id", "id", reader);
      Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"id\", \"id\", reader)");
      throw error;
    } else if (enabled == null) {
      JsonDataException error = Util.missingProperty("enabled", "enabled", reader);
      Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"enabled\", \"enabled\", reader)");
      throw error;
    } else {
      boolean enabledFlag = enabled;
      if (frequency == null) {
        JsonDataException error = Util.missingProperty("frequency", "frequency", reader);
        Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"fr…cy\", \"frequency\", reader)");
        throw error;
      } else {
        int frequencyCount = frequency;
        if (skip == null) {
          JsonDataException error = Util.missingProperty("skip", "skip", reader);
          Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"skip\", \"skip\", reader)");
          throw error;
        } else {
          int skipCount = skip;
          return new AdGroupPolicy(id, enabledFlag, frequencyCount, skipCount);
        }
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, AdGroupPolicy value) throws IOException {
    // Null is rejected here; callers that may hold null need the nullSafe wrapper named in the
    // message.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      writer.beginObject();
      writer.name("id");
      this.stringAdapter.toJson(writer, value.id);
      writer.name("enabled");
      this.booleanAdapter.toJson(writer, value.enabled);
      writer.name("frequency");
      this.intAdapter.toJson(writer, value.frequency);
      writer.name("skip");
      this.intAdapter.toJson(writer, value.skip);
      writer.endObject();
    }
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(AdGroupPolicy)";
  }
}
