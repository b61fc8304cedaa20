package com.dralatec.stocker.repo.history.model;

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
 * All three fields are required. A JSON null or a missing key for any of them throws, naming that
 * field.
 */
public final class HistoryRecordJsonAdapter extends l_2 {
    public final q.a options;
    public final l_2<Double> doubleAdapter;
    /**
     * One adapter for primitive long serves both date and volume.
     */
    public final l_2<Long> longAdapter;
    public HistoryRecordJsonAdapter(x moshi) {
        h_2.e(moshi, "moshi");
        q.a selectOptions = q.a.a("date", "price","volume");
        h_2.d(selectOptions, "JsonReader.Options.of(\"date\", \"price\", \"volume\")");
        this.options = selectOptions;
        l_2<Long> longJsonAdapter = moshi.d(Long.TYPE, g_2.e_3, "date");
        h_2.d(longJsonAdapter, "moshi.adapter(Long::clas…java, emptySet(), \"date\")");
        this.longAdapter=longJsonAdapter;
        l_2<Double> doubleJsonAdapter = moshi.d(Double.TYPE, g_2.e_3, "price");
        h_2.d(doubleJsonAdapter, "moshi.adapter(Double::cl…mptySet(),\n      \"price\")");
        this.doubleAdapter=doubleJsonAdapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(HistoryRecord)";
    }

    @Override
    public Object a(q reader) {
        h_2.e(reader, "reader");
        reader.f();
        // Boxed locals, so that null can mean not seen. The record's fields are primitive, so no
        // field has a default to fall back on.
        Long date = null;
        Double price = null;
        Long volume = null;
        while (reader.v()) {
            switch (reader.Z(this.options)) {
                // Unknown keys are passed over rather than failing the read.
                case -1:
                    reader.a0();
                    reader.f0();
                    break;
                case 0:
                    Long dateValue = this.longAdapter.a(reader);
                    if (dateValue != null) {
                        date = dateValue.longValue();
                        break;
                    }
                    else {
                        n_2 error = b.k("date", "date", reader);
                        h_2.d(error, "Util.unexpectedNull(\"dat…ate\",\n            reader)");
                        throw error;
                    }
                case 1:
                    Double priceValue = this.doubleAdapter.a(reader);
                    if (priceValue != null) {
                        price = priceValue.doubleValue();
                        break;
                    }
                    else {
                        n_2 error = b.k("price", "price", reader);
                        h_2.d(error, "Util.unexpectedNull(\"pri…ice\",\n            reader)");
                        throw error;
                    }
                case 2:
                    volume = this.longAdapter.a(reader);

                    // volume is stored before its null check, unlike date and price. A null still
                    // throws, so it never reaches a record.
                    if (volume != null) {
                        break;
                    }
                    else {
                        n_2 error = b.k("volume", "volume", reader);
                        h_2.d(error, "Util.unexpectedNull(\"vol…ume\",\n            reader)");
                        throw error;
                    }
            }
        }
        reader.q();
        // Checks run in the order date, price, volume, so when several are missing only the first
        // is reported.
        if (date == null) {
            n_2 error = b.e("date", "date", reader);
            h_2.d(error, "Util.missingProperty(\"date\", \"date\", reader)");
            throw error;
        }
        else {
            long longValue = date.longValue();
            if (price == null) {
                n_2 priceError = b.e("price", "price", reader);
                h_2.d(priceError, "Util.missingProperty(\"price\", \"price\", reader)");
                throw priceError;
            }
            else {
                double doubleValue = price.doubleValue();
                if (volume != null) {
                    return new HistoryRecord(longValue, doubleValue, volume.longValue());
                }
                else {
                    n_2 volumeError = b.e("volume", "volume", reader);
                    h_2.d(volumeError, "Util.missingProperty(\"volume\", \"volume\", reader)");
                    throw volumeError;
                }
            }
        }
    }

    @Override
    public void f(u writer, Object o) {
        HistoryRecord historyRecord = (HistoryRecord) o;
        h_2.e(writer, "writer");
        Objects.requireNonNull(historyRecord, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.f();
        writer.B("date");
        // date and volume are boxed to Long to go through the shared adapter.
        this.longAdapter.f(writer, historyRecord.date);
        writer.B("price");
        this.doubleAdapter.f(writer, historyRecord.price);
        writer.B("volume");
        this.longAdapter.f(writer, historyRecord.volume);
        writer.t();
    }
}
