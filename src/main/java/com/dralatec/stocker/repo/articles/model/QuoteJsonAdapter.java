package com.dralatec.stocker.repo.articles.model;

import d.g.a.l_2;
import d.g.a.n_2;
import d.g.a.q;
import d.g.a.u;
import d.g.a.x;
import d.g.a.z.b;

import java.lang.reflect.Constructor;
import java.util.Objects;

import k.l.g_2;
import k.o.c.h_2;

/**
 * JsonAdapter for {@link Quote}.
 */
public final class QuoteJsonAdapter extends l_2 {
    /**
     * Each case number in the reader switch is the position of a name in this list, so reordering
     * or inserting a name means renumbering every case after it.
     */
    public final q.a options;
    public final l_2<String> stringAdapter;
    public final l_2<Double> doubleAdapter;
    public final l_2<String> exchangeAdapter;
    public final l_2<Long> longAdapter;
    public final l_2<Boolean> booleanAdapter;
    /**
     * Set on the first read and reused afterwards. It is volatile so that a constructor stored by
     * one thread is seen by others. Two threads racing here both look up and store the same
     * constructor, and either result works.
     */
    public volatile Constructor<Quote> constructorRef;

    /**
     * Builds one adapter per field type up front, so reading and writing do no adapter lookups per
     * value.
     */
    public QuoteJsonAdapter(x moshi) {
        h_2.e(moshi, "moshi");
        q.a selectOptions = q.a.a("ticker", "name", "price", "changePercentage", "change", "dayLow", "dayHigh", "yearHigh",
                "yearLow", "marketCap", "volume", "avgVolume", "exchange", "open", "previousClose", "eps", "pe",
                "earningsTimestamp", "shares", "timestamp", "groupTicker");
        h_2.d(selectOptions, "JsonReader.Options.of(\"t…imestamp\", \"groupTicker\")");
        options = selectOptions;
        l_2<String> stringJsonAdapter = moshi.d(String.class, g_2.e_3, "ticker");
        h_2.d(stringJsonAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"ticker\")");
        stringAdapter=stringJsonAdapter;
        l_2<Double> doubleJsonAdapter = moshi.d(Double.class, g_2.e_3, "price");
        h_2.d(doubleJsonAdapter, "moshi.adapter(Double::cl…ype, emptySet(), \"price\")");
        doubleAdapter =doubleJsonAdapter;
        l_2<String> exchangeJsonAdapter = moshi.d(String.class, g_2.e_3, "exchange");
        h_2.d(exchangeJsonAdapter, "moshi.adapter(String::cl…  emptySet(), \"exchange\")");
        exchangeAdapter=exchangeJsonAdapter;
        l_2<Long> longJsonAdapter = moshi.d(Long.class, g_2.e_3, "earningsTimestamp");
        h_2.d(longJsonAdapter, "moshi.adapter(Long::clas…t(), \"earningsTimestamp\")");
        longAdapter=longJsonAdapter;
        // Boolean.TYPE, not the boxed class, because groupTicker is the one primitive field,
        // matching Boolean.TYPE in the constructor lookup below.
        l_2<Boolean> booleanJsonAdapter = moshi.d(Boolean.TYPE, g_2.e_3, "groupTicker");
        h_2.d(booleanJsonAdapter, "moshi.adapter(Boolean::c…t(),\n      \"groupTicker\")");
        booleanAdapter=booleanJsonAdapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Quote)";
    }

    @Override
    public Object a(q reader) {
        try {
            h_2.e(reader, "reader");
            // Placeholder passed when groupTicker never appears; bit 20 of the mask stays set in
            // that case.
            Boolean groupTicker = false;
            reader.f();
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


            // Mask handed to the constructor. -1 sets all 32 bits, and only case 20 ever clears
            // one, so every other bit stays set whatever the input holds.
            int i = -1;
            while (reader.v()) {
                switch (reader.Z(options)) {
                    // Names outside options land here and are passed over, so unknown keys do not
                    // stop the read.
                    case -1:
                        reader.a0();
                        reader.f0();
                        break;
                    case 0:
                        String tickerValue =stringAdapter.a(reader);

                        if (tickerValue != null) {
                            ticker = tickerValue;
                            break;
                        }
                        else {
                            // An explicit null fails here, at the reader's current position. An
                            // absent ticker is caught only after the loop, with a different error.
                            n_2 error = b.k("ticker", "ticker", reader);
                            h_2.d(error, "Util.unexpectedNull(\"tic…        \"ticker\", reader)");
                            throw error;
                        }
                    case 1:
                        String nameValue = stringAdapter.a(reader);
                        if (nameValue != null) {
                            name = nameValue;
                            break;
                        }
                        else {
                            n_2 error = b.k("name", "name", reader);
                            h_2.d(error, "Util.unexpectedNull(\"nam…ame\",\n            reader)");
                            throw error;
                        }
                    // For these nullable fields, a JSON null and a missing key both leave the
                    // local null.
                    case 2:
                        price = doubleAdapter.a(reader);
                        break;
                    case 3:
                        changePercentage = doubleAdapter.a(reader);
                        break;
                    case 4:
                        change = doubleAdapter.a(reader);
                        break;
                    case 5:
                        dayLow = doubleAdapter.a(reader);
                        break;
                    case 6:
                        dayHigh = doubleAdapter.a(reader);
                        break;
                    case 7:
                        yearHigh = doubleAdapter.a(reader);
                        break;
                    case 8:
                        yearLow = doubleAdapter.a(reader);
                        break;
                    case 9:
                        marketCap = doubleAdapter.a(reader);
                        break;
                    case 10:
                        volume = doubleAdapter.a(reader);
                        break;
                    case 11:
                        avgVolume = doubleAdapter.a(reader);
                        break;
                    case 12:
                        exchange = exchangeAdapter.a(reader);
                        break;
                    case 13:

                        open = doubleAdapter.a(reader);
                        break;
                    case 14:
                        previousClose = doubleAdapter.a(reader);
                        break;
                    case 15:

                        eps = doubleAdapter.a(reader);
                        break;
                    case 16:
                        pe = doubleAdapter.a(reader);
                        break;
                    case 17:
                        earningsTimestamp = longAdapter.a(reader);
                        break;
                    case 18:
                        shares = doubleAdapter.a(reader);
                        break;
                    case 19:
                        timestamp = longAdapter.a(reader);
                       break;
                    case 20:
                        Boolean groupTickerValue = booleanAdapter.a(reader);
                        // The mask constant casts to 0xFFEFFFFF, which is all bits but bit 20, so
                        // i goes from -1 to 0xFFEFFFFF.
                        if (groupTickerValue != null) {
                            groupTicker = groupTickerValue;
                            // clear bit 20: groupTicker was read, so its default is not used
                            i &= (int) 4293918719L;
                        }
                        else {
                            n_2 error = b.k("groupTicker", "groupTicker", reader);
                            h_2.d(error, "Util.unexpectedNull(\"gro…   \"groupTicker\", reader)");
                            throw error;
                        }
                        break;
                }
            }
            reader.q();
            Constructor<Quote> constructor = constructorRef;
            if (constructor == null) {
                // Parameter types must match the newInstance arguments below in count and order:
                // twenty field types, the primitive boolean, int for the mask, then b.c.
                constructor = Quote.class.getDeclaredConstructor(String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, String.class, Double.class, Double.class, Double.class, Double.class, Long.class, Double.class, Long.class, Boolean.TYPE, Integer.TYPE, b.c);
                constructorRef = constructor;
                h_2.d(constructor, "Quote::class.java.getDec…his.constructorRef = it }");
            }
            // Null here can only mean the key never appeared, since an explicit null already threw
            // inside the loop.
            if (ticker == null) {
                n_2 error = b.e("ticker", "ticker", reader);
                h_2.d(error, "Util.missingProperty(\"ticker\", \"ticker\", reader)");
                throw error;
            }
            if (name == null) {
                n_2 error = b.e("name", "name", reader);
                h_2.d(error, "Util.missingProperty(\"name\", \"name\", reader)");
                throw error;
            }
            // Integer.valueOf(i) supplies the mask, and the trailing null fills the b.c parameter.
            Object newInstance = constructor.newInstance(ticker, name, price, changePercentage, change, dayLow, dayHigh, yearHigh,yearLow,marketCap,volume,avgVolume,exchange,open,previousClose,eps,pe,earningsTimestamp,shares,timestamp, groupTicker, Integer.valueOf(i), null);
            h_2.d(newInstance, "localConstructor.newInst…mask0,\n        null\n    )");
            return (Quote) newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void f(u writer, Object o) {
        Quote quote = (Quote) o;
        h_2.e(writer, "writer");
        Objects.requireNonNull(quote, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.f();
        writer.B("ticker");
        stringAdapter.f(writer, quote.ticker);
        writer.B("name");
        stringAdapter.f(writer, quote.name);
        writer.B("price");
        doubleAdapter.f(writer, quote.price);
        writer.B("changePercentage");
        doubleAdapter.f(writer, quote.changePercentage);
        writer.B("change");
        doubleAdapter.f(writer, quote.change);
        writer.B("dayLow");
        doubleAdapter.f(writer, quote.dayLow);
        writer.B("dayHigh");
        doubleAdapter.f(writer, quote.dayHigh);
        writer.B("yearHigh");
        doubleAdapter.f(writer, quote.yearHigh);
        writer.B("yearLow");
        doubleAdapter.f(writer, quote.yearLow);
        writer.B("marketCap");
        doubleAdapter.f(writer, quote.marketCap);
        writer.B("volume");
        doubleAdapter.f(writer, quote.volume);
        writer.B("avgVolume");
        doubleAdapter.f(writer, quote.avgVolume);
        writer.B("exchange");
        exchangeAdapter.f(writer, quote.exchange);
        writer.B("open");
        doubleAdapter.f(writer, quote.open);
        writer.B("previousClose");
        doubleAdapter.f(writer, quote.previousClose);
        writer.B("eps");
        doubleAdapter.f(writer, quote.eps);
        writer.B("pe");

        doubleAdapter.f(writer, quote.pe);
        writer.B("earningsTimestamp");
        longAdapter.f(writer, quote.earningsTimestamp);
        writer.B("shares");
        doubleAdapter.f(writer, quote.shares);
        writer.B("timestamp");
        longAdapter.f(writer, quote.timestamp);
        writer.B("groupTicker");
        booleanAdapter.f(writer, quote.groupTicker);
        writer.t();
    }

    // Rethrows any throwable (including checked reflection exceptions) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
