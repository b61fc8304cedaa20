/*
 * Converts MelroLia to and from a JSON object through Moshi, handing each field to an adapter the
 * constructor gets from the Moshi instance. fromJson matches each name against a fixed options
 * table, skips unknown keys and builds the object only after the closing brace. toJson writes the
 * three keys in a fixed order. Both methods depend on the options and the three field adapters
 * that the constructor sets.
 */
package com.dralatec.stocker.userProfile;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps MelroLia to a JSON object with the keys ticker, visits and lastVisitTimestamp. All three
 * keys are required and none may be null.
 */
public final class MelroLiaJsonAdapter extends JsonAdapter {
    /**
     * Name table for selectName; each name's position picks the branch of fromJson that reads its
     * value.
     */
    public final JsonReader.Options options;
    /**
     * Field adapters are obtained once in the constructor and reused for every read and write.
     */
    public final JsonAdapter<String> tickerAdapter;
    public final JsonAdapter<Integer> visitsAdapter;
    public final JsonAdapter<Long> lastVisitTimestampAdapter;

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // The locals start as null so that, after the loop, null means the key never appeared; a
        // JSON null is rejected inside the loop, so the two cases raise different errors.
        Long lastVisitTimestamp = null;
        Integer visits = null;
        String ticker = null;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the name's index in options and consumes the name, leaving the
            // reader at its value, or returns -1 without consuming anything.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    ticker = this.tickerAdapter.fromJson(reader);
                    if (ticker == null) {
                        // A JSON null for a required field fails at once, naming the field and the
                        // reader's path.
                        JsonDataException unexpectedNull = Util.unexpectedNull("ticker", 
                            "ticker", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"tic…        \"ticker\", reader)");
                        throw unexpectedNull;
                    }
                } else if (index == 1) {
                    visits = this.visitsAdapter.fromJson(reader);
                    if (visits == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("visits", "visits", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"vis…its\",\n            reader)");
                        throw unexpectedNull;
                    }
                } else if (index == 2) {
                    lastVisitTimestamp = this.lastVisitTimestampAdapter.fromJson(reader);
                    if (lastVisitTimestamp == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("lastVisitTimestamp", "lastVisitTimestamp", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"las…tVisitTimestamp\", reader)");
                        throw unexpectedNull;
                    }
                }
            } else {
                // The unknown name was not consumed, so both the name and its value are skipped;
                // for example, "extra":1 inside the object is ignored.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Missing keys are checked in the order ticker, visits, lastVisitTimestamp, so only the
        // first absent one is reported; for example, {} fails naming ticker.
        if (ticker == null) {
            JsonDataException missingProperty = Util.missingProperty("ticker", "ticker", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"ticker\", \"ticker\", reader)");
            throw missingProperty;
        } else if (visits == null) {
            JsonDataException missingProperty = Util.missingProperty("visits", "visits", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"visits\", \"visits\", reader)");
            throw missingProperty;
        } else {
            int visitCount = visits.intValue();
            if (lastVisitTimestamp != null) {
                return new MelroLia(ticker, visitCount, lastVisitTimestamp.longValue());
            }
            JsonDataException missingProperty = Util.missingProperty("lastVisitTimestamp", "lastVisitTimestamp", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"la…tVisitTimestamp\", reader)");
            throw missingProperty;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // A value of another type fails this cast with ClassCastException; a null value passes the
        // cast and is rejected below.
        MelroLia melroLia = (MelroLia) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writing a null MelroLia throws immediately with this message.
        Objects.requireNonNull(melroLia, "value was null! Wrap in .nullSafe() to write nullable values.");
        // MelroLia("ABC", 3, 1000) is written as
        // {"ticker":"ABC","visits":3,"lastVisitTimestamp":1000}.
        writer.beginObject();
        writer.name("ticker");
        this.tickerAdapter.toJson(writer, melroLia.ticker);
        writer.name("visits");
        // The primitive fields are boxed to fit the Integer and Long adapters.
        this.visitsAdapter.toJson(writer, Integer.valueOf(melroLia.visits));
        writer.name("lastVisitTimestamp");
        this.lastVisitTimestampAdapter.toJson(writer, Long.valueOf(melroLia.lastVisitTimestamp));
        writer.endObject();
    }

    public MelroLiaJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // This order must match the index branches in fromJson().
        JsonReader.Options options = JsonReader.Options.of("ticker", "visits", "lastVisitTimestamp");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"t…    \"lastVisitTimestamp\")");
        this.options = options;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "ticker");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"ticker\")");
        this.tickerAdapter = stringAdapter;
        // Integer.TYPE and Long.TYPE are the primitive int and long classes, so the adapters are
        // looked up for primitives, not for the boxed types.
        JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "visits");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class…va, emptySet(), \"visits\")");
        this.visitsAdapter = intAdapter;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "lastVisitTimestamp");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas…    \"lastVisitTimestamp\")");
        this.lastVisitTimestampAdapter = longAdapter;
    }

    @Override
    public String toString() {
        // The capacity 31 is exactly the length of "GeneratedJsonAdapter(MelroLia)".
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(MelroLia)");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
