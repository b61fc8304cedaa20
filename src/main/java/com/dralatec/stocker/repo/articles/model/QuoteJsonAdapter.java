/*
 * Reads and writes Quote objects as JSON objects with twenty-one named properties, using Moshi.
 * The constructor asks Moshi for one delegate adapter per value type and builds the name table.
 * fromJson matches each property name against that table and decodes its value with the matching
 * delegate into a local. It then builds the Quote reflectively through a cached constructor that
 * also takes an int mask and a marker argument. toJson writes every property through the same
 * delegates, in the table's order; on read, unknown names are skipped, and ticker and name must be
 * present and non-null.
 */
package com.dralatec.stocker.repo.articles.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * JsonAdapter for {@link Quote}.
 */
public final class QuoteJsonAdapter extends JsonAdapter {
    /**
     * Name table for selectName. The position of each name is its case number in fromJson's
     * switch, so reordering or inserting names means renumbering every case.
     */
    public final JsonReader.Options options;
    /**
     * Shared by ticker and name, in both directions.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * A boxed Double adapter, used for every Double property, so those properties can be read and
     * written as null.
     */
    public final JsonAdapter<Double> doubleAdapter;
    /**
     * A separate String adapter requested under the name exchange; unlike ticker and name, its
     * result is stored without a null check.
     */
    public final JsonAdapter<String> exchangeAdapter;
    /**
     * A boxed Long adapter for earningsTimestamp and timestamp, whose results are stored without a
     * null check.
     */
    public final JsonAdapter<Long> longAdapter;
    /**
     * Requested with Boolean.TYPE, the primitive type, matching the primitive boolean parameter
     * that groupTicker fills in the constructor lookup.
     */
    public final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Filled lazily on the first fromJson call and reused after that. It is volatile so that a
     * constructor stored by one thread is seen by others; if two threads race, both may look it
     * up, and either stored result serves.
     */
    public volatile Constructor<Quote> constructorRef;

    /**
     * Each Intrinsics check below fails fast if its value is null, before the value is stored.
     */
    public QuoteJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options selectOptions = JsonReader.Options.of("ticker", "name", "price", "changePercentage", "change", "dayLow", "dayHigh", "yearHigh",
                "yearLow", "marketCap", "volume", "avgVolume", "exchange", "open", "previousClose", "eps", "pe",
                "earningsTimestamp", "shares", "timestamp", "groupTicker");
        Intrinsics.checkNotNullExpressionValue(selectOptions, "JsonReader.Options.of(\"t…imestamp\", \"groupTicker\")");
        options = selectOptions;
        // One lookup per value type; the last argument is the property name passed to Moshi with
        // the lookup.
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "ticker");
        Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"ticker\")");
        stringAdapter=stringJsonAdapter;
        JsonAdapter<Double> doubleJsonAdapter = moshi.adapter(Double.class, EmptySet.INSTANCE, "price");
        Intrinsics.checkNotNullExpressionValue(doubleJsonAdapter, "moshi.adapter(Double::cl…ype, emptySet(), \"price\")");
        doubleAdapter =doubleJsonAdapter;
        JsonAdapter<String> exchangeJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "exchange");
        Intrinsics.checkNotNullExpressionValue(exchangeJsonAdapter, "moshi.adapter(String::cl…  emptySet(), \"exchange\")");
        exchangeAdapter=exchangeJsonAdapter;
        JsonAdapter<Long> longJsonAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "earningsTimestamp");
        Intrinsics.checkNotNullExpressionValue(longJsonAdapter, "moshi.adapter(Long::clas…t(), \"earningsTimestamp\")");
        longAdapter=longJsonAdapter;
        JsonAdapter<Boolean> booleanJsonAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "groupTicker");
        Intrinsics.checkNotNullExpressionValue(booleanJsonAdapter, "moshi.adapter(Boolean::c…t(),\n      \"groupTicker\")");
        booleanAdapter=booleanJsonAdapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Quote)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Everything sits inside one try so that reflection's checked exceptions, and the
        // JsonDataExceptions thrown below, leave through rethrow unchanged instead of being
        // wrapped.
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Default used when groupTicker never appears; in that case bit 20 of mask0 stays set.
            Boolean groupTicker = false;
            reader.beginObject();
            // Every property starts as null. After the loop, null on ticker or name therefore
            // means the name was absent, because an explicit JSON null would already have thrown.
            String ticker = null;
            String name = null;
            Double price = null;
            Double changePercentage = null;
            Double change = null;
            Double dayLow = null;
            Double dayHigh = null;
            Double yearHigh = null;
            Double yearLow = null;

            Double marketCap = null;
            Double volume = null;
            Double avgVolume = null;
            String exchange =null;
            Double open = null;
            Double previousClose = null;
            Double eps = null;
            Double pe = null;
            Long earningsTimestamp = null;
            Double shares = null;
            Long timestamp = null;


            // Starts with all 32 bits set. Only bit 20 is ever cleared, when groupTicker is read,
            // and the mask is then passed to the constructor as its int argument.
            int mask0 = -1;
            // Duplicate names overwrite, so the last occurrence of a property wins.
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // -1 means the name is not in options; the name and its whole value, however
                    // nested, are both skipped.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // ticker and name reject an explicit null at once with unexpectedNull,
                        // which reports the reader's position.
                        String tickerValue =stringAdapter.fromJson(reader);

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
                        String nameValue = stringAdapter.fromJson(reader);
                        if (nameValue != null) {
                            name = nameValue;
                            break;
                        }
                        else {
                            JsonDataException error = Util.unexpectedNull("name", "name", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"nam…ame\",\n            reader)");
                            throw error;
                        }
                    case 2:
                        // Nullable properties take whatever the delegate returns, including null,
                        // with no check.
                        price = doubleAdapter.fromJson(reader);
                        break;
                    case 3:
                        changePercentage = doubleAdapter.fromJson(reader);
                        break;
                    case 4:
                        change = doubleAdapter.fromJson(reader);
                        break;
                    case 5:
                        dayLow = doubleAdapter.fromJson(reader);
                        break;
                    case 6:
                        dayHigh = doubleAdapter.fromJson(reader);
                        break;
                    case 7:
                        yearHigh = doubleAdapter.fromJson(reader);
                        break;
                    case 8:
                        yearLow = doubleAdapter.fromJson(reader);
                        break;
                    case 9:
                        marketCap = doubleAdapter.fromJson(reader);
                        break;
                    case 10:
                        volume = doubleAdapter.fromJson(reader);
                        break;
                    case 11:
                        avgVolume = doubleAdapter.fromJson(reader);
                        break;
                    case 12:
                        exchange = exchangeAdapter.fromJson(reader);
                        break;
                    case 13:

                        open = doubleAdapter.fromJson(reader);
                        break;
                    case 14:
                        previousClose = doubleAdapter.fromJson(reader);
                        break;
                    case 15:

                        eps = doubleAdapter.fromJson(reader);
                        break;
                    case 16:
                        pe = doubleAdapter.fromJson(reader);
                        break;
                    case 17:
                        earningsTimestamp = longAdapter.fromJson(reader);
                        break;
                    case 18:
                        shares = doubleAdapter.fromJson(reader);
                        break;
                    case 19:
                        timestamp = longAdapter.fromJson(reader);
                       break;
                    case 20:
                        Boolean groupTickerValue = booleanAdapter.fromJson(reader);
                        // The mask constant casts to 0xFFEFFFFF, which is all bits but bit 20, so
                        // mask0 goes from -1 to 0xFFEFFFFF.
                        if (groupTickerValue != null) {
                            groupTicker = groupTickerValue;
                            // clear bit 20: groupTicker was read, so its default is not used
                            mask0 &= (int) 4293918719L;
                        }
                        else {
                            JsonDataException error = Util.unexpectedNull("groupTicker", "groupTicker", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"gro…   \"groupTicker\", reader)");
                            throw error;
                        }
                        break;
                }
            }
            // Consumes the closing brace; the checks below run only after the whole object has
            // been read.
            reader.endObject();
            // A local copy, so the volatile field is read once per call.
            Constructor<Quote> constructor = constructorRef;
            if (constructor == null) {
                // Parameter types must match the newInstance arguments below in count and order:
                // twenty field types, the primitive boolean, int for the mask, then Util.DEFAULT_CONSTRUCTOR_MARKER.
                constructor = Quote.class.getDeclaredConstructor(String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, String.class, Double.class, Double.class, Double.class, Double.class, Long.class, Double.class, Long.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                // Cached for later calls. getDeclaredConstructor throws rather than returning
                // null, so a failed lookup leaves the field empty and is tried again on the next
                // call.
                constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "Quote::class.java.getDec…his.constructorRef = it }");
            }
            // The constructor is looked up before these checks, so input missing ticker or name
            // still triggers the lookup on the first call. Example: {"name":"X"} reaches this
            // point with ticker null and fails with missingProperty for ticker.
            if (ticker == null) {
                JsonDataException error = Util.missingProperty("ticker", "ticker", reader);
                Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"ticker\", \"ticker\", reader)");
                throw error;
            }
            if (name == null) {
                JsonDataException error = Util.missingProperty("name", "name", reader);
                Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"name\", \"name\", reader)");
                throw error;
            }
            // Integer.valueOf(mask0) supplies the mask, and the trailing null fills the Util.DEFAULT_CONSTRUCTOR_MARKER parameter.
            Object newInstance = constructor.newInstance(ticker, name, price, changePercentage, change, dayLow, dayHigh, yearHigh,yearLow,marketCap,volume,avgVolume,exchange,open,previousClose,eps,pe,earningsTimestamp,shares,timestamp, groupTicker, Integer.valueOf(mask0), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…mask0,\n        null\n    )");
            return (Quote) newInstance;
        } catch (Throwable thrown) {
            // Rethrows as is, so a JsonDataException stays one. A reflection failure, such as
            // InvocationTargetException wrapping an exception from Quote's constructor or
            // NoSuchMethodException from the lookup, escapes unwrapped even though fromJson
            // declares only IOException.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast runs before the null check. A non-Quote value throws ClassCastException, while
        // null passes the cast and is rejected by requireNonNull.
        Quote quote = (Quote) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(quote, "value was null! Wrap in .nullSafe() to write nullable values.");
        // Writes all twenty-one names in the same order as the options table, each through the
        // same delegate that fromJson uses.
        writer.beginObject();
        writer.name("ticker");
        stringAdapter.toJson(writer, quote.ticker);
        writer.name("name");
        stringAdapter.toJson(writer, quote.name);
        writer.name("price");
        doubleAdapter.toJson(writer, quote.price);
        writer.name("changePercentage");
        doubleAdapter.toJson(writer, quote.changePercentage);
        writer.name("change");
        doubleAdapter.toJson(writer, quote.change);
        writer.name("dayLow");
        doubleAdapter.toJson(writer, quote.dayLow);
        writer.name("dayHigh");
        doubleAdapter.toJson(writer, quote.dayHigh);
        writer.name("yearHigh");
        doubleAdapter.toJson(writer, quote.yearHigh);
        writer.name("yearLow");
        doubleAdapter.toJson(writer, quote.yearLow);
        writer.name("marketCap");
        doubleAdapter.toJson(writer, quote.marketCap);
        writer.name("volume");
        doubleAdapter.toJson(writer, quote.volume);
        writer.name("avgVolume");
        doubleAdapter.toJson(writer, quote.avgVolume);
        writer.name("exchange");
        exchangeAdapter.toJson(writer, quote.exchange);
        writer.name("open");
        doubleAdapter.toJson(writer, quote.open);
        writer.name("previousClose");
        doubleAdapter.toJson(writer, quote.previousClose);
        writer.name("eps");
        doubleAdapter.toJson(writer, quote.eps);
        writer.name("pe");

        doubleAdapter.toJson(writer, quote.pe);
        writer.name("earningsTimestamp");
        longAdapter.toJson(writer, quote.earningsTimestamp);
        writer.name("shares");
        doubleAdapter.toJson(writer, quote.shares);
        writer.name("timestamp");
        longAdapter.toJson(writer, quote.timestamp);
        writer.name("groupTicker");
        // groupTicker is always written; the primitive boolean is boxed for the adapter.
        booleanAdapter.toJson(writer, quote.groupTicker);
        writer.endObject();
    }

    // Rethrows any throwable (including checked reflection exceptions) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw rethrow(...) so that the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
