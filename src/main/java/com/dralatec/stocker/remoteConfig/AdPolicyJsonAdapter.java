/*
 * Converts AdPolicy to and from a JSON object with the keys id, adUnitId, group and enabled.
 * fromJson accepts the keys in any order, requires id, group and enabled, and lets adUnitId be
 * absent or null. It builds the result through a reflectively found constructor that takes an
 * extra bit mask marking which arguments were supplied, so an absent adUnitId falls back to its
 * default. The constructor is looked up once and cached for later calls, and toJson writes the
 * four keys in a fixed order.
 */
package com.dralatec.stocker.remoteConfig;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdPolicyJsonAdapter extends JsonAdapter<AdPolicy> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<String> nullableStringAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Cached reflective constructor; it is volatile so a value set by one thread is seen by others,
   * and a race only repeats the same lookup.
   */
  public volatile Constructor<AdPolicy> constructorRef;

  public AdPolicyJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("id", "adUnitId", "group", "enabled");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "adUnitId");
    this.booleanAdapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "enabled");
  }

  @Override
  public AdPolicy fromJson(JsonReader reader) {
    // Checked exceptions from reading and reflection are rethrown unchanged
    try {
      String id = null;
      String adUnitId = null;
      String group = null;
      Boolean enabled = null;
      // All bits set means every defaultable argument takes its default; mask0 &= -3 (that is ~2)
      // clears bit 1 to mark adUnitId as supplied. With adUnitId present the mask becomes -3, so
      // even an explicit null is passed through instead of the default.
      int mask0 = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id = this.stringAdapter.fromJson(reader);
            if (id == null) {
              JsonDataException error = Util.unexpectedNull("id", "id", reader);
              Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"id\", \"id\", reader)");
              throw error;
            }
            break;
          case 1:
            // Unlike the other fields, a JSON null here is accepted and still counts as supplied.
            adUnitId = this.nullableStringAdapter.fromJson(reader);
            mask0 &= -3;
            break;
          case 2:
            group = this.stringAdapter.fromJson(reader);
            if (group == null) {
              JsonDataException error = Util.unexpectedNull("group", "group", reader);
              Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"gro…oup\",\n            reader)");
              throw error;
            }
            break;
          case 3:
            Boolean enabledValue = this.booleanAdapter.fromJson(reader);
            if (enabledValue == null) {
              JsonDataException error = Util.unexpectedNull("enabled", "enabled", reader);
              Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"ena…       \"enabled\", reader)");
              throw error;
            }

            enabled = enabledValue.booleanValue();
        }
      }

      reader.endObject();

      Constructor<AdPolicy> constructorRef = this.constructorRef;
      if (constructorRef == null) {
        // Parameters are the four fields, the int mask and the marker type of Kotlin's
        // default-argument constructor; the lookup throws if AdPolicy has no such constructor.
        constructorRef = AdPolicy.class.getDeclaredConstructor(String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructorRef;
        Intrinsics.checkNotNullExpressionValue(constructorRef, "AdPolicy::class.java.get…his.constructorRef = it }");
      }

      // Arguments follow that parameter order, and the last slot, for the marker, is always null.
      Object[] args = new Object[6];
      if (id == null) {
        JsonDataException error = Util.missingProperty("id", "id", reader);
        Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"id\", \"id\", reader)");
        throw error;
      }
      args[0] = id;
      args[1] = adUnitId;
      if (group == null) {
        JsonDataException error = Util.missingProperty("group", "group", reader);
        Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"group\", \"group\", reader)");
        throw error;
      }
      args[2] = group;
      // Missing fields are reported in the order id, group, enabled; adUnitId is never reported
      // missing.
      if (enabled == null) {
        JsonDataException error = Util.missingProperty("enabled", "enabled", reader);
        Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"enabled\", \"enabled\", reader)");
        throw error;
      }
      args[3] = enabled.booleanValue();
      args[4] = mask0;
      args[5] = null;
      return constructorRef.newInstance(args);
    } catch (Throwable thrown) {
      // This covers every throwable: the JsonDataExceptions above and reflection failures, such as
      // an InvocationTargetException wrapping an error from the constructor.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, AdPolicy value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      writer.beginObject();
      writer.name("id");
      this.stringAdapter.toJson(writer, value.id);
      writer.name("adUnitId");
      this.nullableStringAdapter.toJson(writer, value.adUnitId);
      writer.name("group");
      this.stringAdapter.toJson(writer, value.group);
      writer.name("enabled");
      this.booleanAdapter.toJson(writer, value.enabled);
      writer.endObject();
    }
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(AdPolicy)";
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
