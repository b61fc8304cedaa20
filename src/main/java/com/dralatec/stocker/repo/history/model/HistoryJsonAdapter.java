/*
 * Reads and writes History as a JSON object with the properties ticker and history_5d. The
 * constructor gets a String adapter and a List<HistoryRecord> adapter from Moshi; the list adapter
 * reads each element through Moshi's adapter for HistoryRecord. fromJson collects the two values,
 * skipping unknown names, and calls History's constructor directly, requiring ticker. toJson
 * writes both names in table order.
 */
package com.dralatec.stocker.repo.history.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is ticker and index 1 is history_5d, matching the switch cases in fromJson; the JSON
     * name history_5d differs from the field name history.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<List<HistoryRecord>> historyAdapter;

    public HistoryJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options selectOptions = JsonReader.Options.of("ticker", "history_5d");
        Intrinsics.checkNotNullExpressionValue(selectOptions, "JsonReader.Options.of(\"ticker\", \"history_5d\")");
        this.options = selectOptions;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "ticker");
        Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"ticker\")");
        this.stringAdapter=stringJsonAdapter;
        // Types.newParameterizedType keeps the element type, which List.class alone would lose to
        // erasure.
        JsonAdapter<List<HistoryRecord>> historyJsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, HistoryRecord.class), EmptySet.INSTANCE, "history_5d");
        Intrinsics.checkNotNullExpressionValue(historyJsonAdapter, "moshi.adapter(Types.newP…emptySet(), \"history_5d\")");
        this.historyAdapter=historyJsonAdapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(History)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String ticker = null;
        List<HistoryRecord> history = null;
        while (reader.hasNext()) {
            // Later duplicates of a name overwrite earlier ones, and unknown names are skipped
            // together with their values.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // An explicit null ticker fails here; an absent one fails after the loop.
                    String tickerValue = this.stringAdapter.fromJson(reader);
                    if (tickerValue != null) {
                        ticker = tickerValue;
                        break;
                    }
                    else {
                        JsonDataException error = Util.unexpectedNull("ticker", "ticker", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"tic…        \"ticker\", reader)");
                        throw error;
                    }
                case 1:
                    // A null or absent history_5d leaves history null, and History is built with it
                    // as is.
                    history = this.historyAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // Example: {"history_5d":[]} ends with ticker null and throws missingProperty, while
        // {"ticker":"A"} builds History("A", null).
        if (ticker != null) {
            return new History(ticker, history);
        }
        else {
            JsonDataException error = Util.missingProperty("ticker", "ticker", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"ticker\", \"ticker\", reader)");
            throw error;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // A non-History value fails the cast; null passes it and is rejected on the next check.
        History history = (History) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(history, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("ticker");
        this.stringAdapter.toJson(writer, history.ticker);
        writer.name("history_5d");
        this.historyAdapter.toJson(writer, history.history);
        writer.endObject();
    }
}
