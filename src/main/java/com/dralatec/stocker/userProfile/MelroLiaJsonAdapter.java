package com.dralatec.stocker.userProfile;

import d.g.a.l_2;
import d.g.a.n_2;
import d.g.a.q;
import d.g.a.u;
import d.g.a.x;
import d.g.a.z.b;

import java.util.Objects;

import k.l.g_2;
import k.o.c.h_2;

/**
 * Maps MelroLia to a JSON object with the keys ticker, visits and lastVisitTimestamp. All three
 * keys are required and none may be null.
 */
public final class MelroLiaJsonAdapter extends l_2 {
    public final q.a options;
    public final l_2<String> tickerAdapter;
    public final l_2<Integer> visitsAdapter;
    public final l_2<Long> lastVisitTimestampAdapter;

    @Override
    public Object a(q reader) {
        // These are boxed so that a key absent from the input stays null and is not mistaken for
        // 0.
        Long lastVisitTimestamp = null;
        Integer visits = null;
        String ticker = null;
        h_2.e(reader, "reader");
        reader.f();
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.v()) {
            // The index follows the key order given to options (0 ticker, 1 visits, 2
            // lastVisitTimestamp); -1 means a key not in that list.
            int index = reader.Z(this.options);
            if (index != -1) {
                if (index == 0) {
                    ticker = this.tickerAdapter.a(reader);
                    // An explicit JSON null fails at once here, which is distinct from a key that
                    // is missing altogether (checked after the loop).
                    if (ticker == null) {
                        n_2 unexpectedNull = b.k("ticker", 
                            "ticker", reader);
                        h_2.d(unexpectedNull, "Util.unexpectedNull(\"tic…        \"ticker\", reader)");
                        throw unexpectedNull;
                    }
                } else if (index == 1) {
                    visits = this.visitsAdapter.a(reader);
                    if (visits == null) {
                        n_2 unexpectedNull2 = b.k("visits", "visits", reader);
                        h_2.d(unexpectedNull2, "Util.unexpectedNull(\"vis…its\",\n            reader)");
                        throw unexpectedNull2;
                    }
                } else if (index == 2) {
                    lastVisitTimestamp = this.lastVisitTimestampAdapter.a(reader);
                    if (lastVisitTimestamp == null) {
                        n_2 unexpectedNull3 = b.k("lastVisitTimestamp", "lastVisitTimestamp", reader);
                        h_2.d(unexpectedNull3, "Util.unexpectedNull(\"las…tVisitTimestamp\", reader)");
                        throw unexpectedNull3;
                    }
                }
            } else {
                // Keys outside options land here and do not fail the read; the loop then goes on
                // to the next key.
                reader.a0();
                reader.f0();
            }
        }
        reader.q();
        // Missing keys are checked in this order, so only the first absent one is reported.
        if (ticker == null) {
            n_2 missingProperty = b.e("ticker", "ticker", reader);
            h_2.d(missingProperty, "Util.missingProperty(\"ticker\", \"ticker\", reader)");
            throw missingProperty;
        } else if (visits == null) {
            n_2 missingProperty2 = b.e("visits", "visits", reader);
            h_2.d(missingProperty2, "Util.missingProperty(\"visits\", \"visits\", reader)");
            throw missingProperty2;
        } else {
            int intValue = visits.intValue();
            if (lastVisitTimestamp != null) {
                return new MelroLia(ticker, intValue, lastVisitTimestamp.longValue());
            }
            n_2 missingProperty3 = b.e("lastVisitTimestamp", "lastVisitTimestamp", reader);
            h_2.d(missingProperty3, "Util.missingProperty(\"la…tVisitTimestamp\", reader)");
            throw missingProperty3;
        }
    }

    @Override
    public void f(u writer, Object value) {
        MelroLia melroLia = (MelroLia) value;
        h_2.e(writer, "writer");
        // Writing a null MelroLia throws immediately with this message.
        Objects.requireNonNull(melroLia, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.f();
        writer.B("ticker");
        this.tickerAdapter.f(writer, melroLia.ticker);
        writer.B("visits");
        this.visitsAdapter.f(writer, Integer.valueOf(melroLia.visits));
        writer.B("lastVisitTimestamp");
        this.lastVisitTimestampAdapter.f(writer, Long.valueOf(melroLia.lastVisitTimestamp));
        writer.t();
    }

    public MelroLiaJsonAdapter(x moshi) {
        h_2.e(moshi, "moshi");
        // This order must match the index branches in a().
        q.a options = q.a.a("ticker", "visits", "lastVisitTimestamp");
        h_2.d(options, "JsonReader.Options.of(\"t…    \"lastVisitTimestamp\")");
        this.options = options;
        l_2<String> stringAdapter = moshi.d(String.class, g_2.e_3, "ticker");
        h_2.d(stringAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"ticker\")");
        this.tickerAdapter = stringAdapter;
        l_2<Integer> intAdapter = moshi.d(Integer.TYPE, g_2.e_3, "visits");
        h_2.d(intAdapter, "moshi.adapter(Int::class…va, emptySet(), \"visits\")");
        this.visitsAdapter = intAdapter;
        l_2<Long> longAdapter = moshi.d(Long.TYPE, g_2.e_3, "lastVisitTimestamp");
        h_2.d(longAdapter, "moshi.adapter(Long::clas…    \"lastVisitTimestamp\")");
        this.lastVisitTimestampAdapter = longAdapter;
    }

    @Override
    public String toString() {
        // The capacity 31 is exactly the length of "GeneratedJsonAdapter(MelroLia)".
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(MelroLia)");
        String result = sb.toString();
        h_2.d(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
