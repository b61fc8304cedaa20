/*
 * Reads and writes HistoryRecord as a JSON object with date, price and volume, all required.
 * fromJson reads each known property into a boxed local that stays null until seen, skipping
 * unknown names. After the object ends, it checks date, price and volume in that order and unboxes
 * them into the constructor. toJson writes the three properties in the same order. Two delegates
 * serve all three properties: one for long, shared by date and volume, and one for double.
 */
package com.dralatec.stocker.repo.history.model;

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

public final class HistoryRecordJsonAdapter extends JsonAdapter {
    /**
     * Positions 0, 1 and 2 are the switch cases for date, price and volume.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Double> doubleAdapter;
    /**
     * Requested with Long.TYPE, the primitive type, and used for both date and volume.
     */
    public final JsonAdapter<Long> longAdapter;
    public HistoryRecordJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options selectOptions = JsonReader.Options.of("date", "price","volume");
        Intrinsics.checkNotNullExpressionValue(selectOptions, "JsonReader.Options.of(\"date\", \"price\", \"volume\")");
        this.options = selectOptions;
        JsonAdapter<Long> longJsonAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "date");
        Intrinsics.checkNotNullExpressionValue(longJsonAdapter, "moshi.adapter(Long::clas…java, emptySet(), \"date\")");
        this.longAdapter=longJsonAdapter;
        JsonAdapter<Double> doubleJsonAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "price");
        Intrinsics.checkNotNullExpressionValue(doubleJsonAdapter, "moshi.adapter(Double::cl…mptySet(),\n      \"price\")");
        this.doubleAdapter=doubleJsonAdapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(HistoryRecord)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Boxed so that null can mark a property not yet seen; each value read is unboxed and
        // reboxed when stored.
        Long date = null;
        Double price = null;
        Long volume = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // Each property rejects an explicit JSON null at once with unexpectedNull.
                    Long dateValue = this.longAdapter.fromJson(reader);
                    if (dateValue != null) {
                        date = dateValue.longValue();
                        break;
                    }
                    else {
                        JsonDataException error = Util.unexpectedNull("date", "date", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"dat…ate\",\n            reader)");
                        throw error;
                    }
                case 1:
                    Double priceValue = this.doubleAdapter.fromJson(reader);
                    if (priceValue != null) {
                        price = priceValue.doubleValue();
                        break;
                    }
                    else {
                        JsonDataException error = Util.unexpectedNull("price", "price", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"pri…ice\",\n            reader)");
                        throw error;
                    }
                case 2:
                    // Unlike date and price, volume is stored before its null check, but a null
                    // still throws before the loop continues.
                    volume = this.longAdapter.fromJson(reader);

                    if (volume != null) {
                        break;
                    }
                    else {
                        JsonDataException error = Util.unexpectedNull("volume", "volume", reader);
                        Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"vol…ume\",\n            reader)");
                        throw error;
                    }
            }
        }
        reader.endObject();
        // Only the first missing property is reported. Example: {"date":1,"price":2.5} passes the
        // date and price checks and throws missingProperty for volume.
        if (date == null) {
            JsonDataException error = Util.missingProperty("date", "date", reader);
            Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"date\", \"date\", reader)");
            throw error;
        }
        else {
            long longValue = date.longValue();
            if (price == null) {
                JsonDataException priceError = Util.missingProperty("price", "price", reader);
                Intrinsics.checkNotNullExpressionValue(priceError, "Util.missingProperty(\"price\", \"price\", reader)");
                throw priceError;
            }
            else {
                double doubleValue = price.doubleValue();
                if (volume != null) {
                    return new HistoryRecord(longValue, doubleValue, volume.longValue());
                }
                else {
                    JsonDataException volumeError = Util.missingProperty("volume", "volume", reader);
                    Intrinsics.checkNotNullExpressionValue(volumeError, "Util.missingProperty(\"volume\", \"volume\", reader)");
                    throw volumeError;
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Casting first means a wrong type throws ClassCastException, while null reaches
        // requireNonNull.
        HistoryRecord historyRecord = (HistoryRecord) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(historyRecord, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("date");
        // The primitive fields are boxed to pass through the Long and Double adapters.
        this.longAdapter.toJson(writer, historyRecord.date);
        writer.name("price");
        this.doubleAdapter.toJson(writer, historyRecord.price);
        writer.name("volume");
        this.longAdapter.toJson(writer, historyRecord.volume);
        writer.endObject();
    }
}
