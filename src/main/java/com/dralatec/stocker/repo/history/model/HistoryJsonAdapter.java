package com.dralatec.stocker.repo.history.model;

import d.g.a.l_2;
import d.g.a.n_2;
import d.g.a.q;
import d.g.a.u;
import d.g.a.x;
import d.g.a.z.b;

import java.util.List;
import java.util.Objects;

import k.l.g_2;
import k.o.c.h_2;

/**
 * Maps the JSON key history_5d to History.history. ticker is required and the list is not.
 */
public final class HistoryJsonAdapter extends l_2 {
    public final q.a options;
    public final l_2<String> stringAdapter;
    public final l_2<List<HistoryRecord>> historyAdapter;

    public HistoryJsonAdapter(x moshi) {
        h_2.e(moshi, "moshi");
        q.a selectOptions = q.a.a("ticker", "history_5d");
        h_2.d(selectOptions, "JsonReader.Options.of(\"ticker\", \"history_5d\")");
        this.options = selectOptions;
        l_2<String> stringJsonAdapter = moshi.d(String.class, g_2.e_3, "ticker");
        h_2.d(stringJsonAdapter, "moshi.adapter(String::cl…ptySet(),\n      \"ticker\")");
        this.stringAdapter=stringJsonAdapter;
        l_2<List<HistoryRecord>> historyJsonAdapter = moshi.d(d.f.b.e.a.m0(List.class, HistoryRecord.class), g_2.e_3, "history_5d");
        h_2.d(historyJsonAdapter, "moshi.adapter(Types.newP…emptySet(), \"history_5d\")");
        this.historyAdapter=historyJsonAdapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(History)";
    }

    @Override
    public Object a(q reader) {
        h_2.e(reader, "reader");
        reader.f();
        String ticker = null;
        List<HistoryRecord> list = null;
        while (reader.v()) {
            switch (reader.Z(this.options)) {
                // Unknown keys are passed over rather than failing the read.
                case -1:
                    reader.a0();
                    reader.f0();
                    break;
                case 0:
                    String tickerValue = this.stringAdapter.a(reader);
                    if (tickerValue != null) {
                        ticker = tickerValue;
                        break;
                    }
                    else {
                        // An explicit null fails here. A missing ticker fails after the loop with
                        // a missing-property error instead.
                        n_2 error = b.k("ticker", "ticker", reader);
                        h_2.d(error, "Util.unexpectedNull(\"tic…        \"ticker\", reader)");
                        throw error;
                    }
                case 1:
                    // A null or absent history_5d leaves list null, and History is built with it
                    // as is.
                    list = this.historyAdapter.a(reader);
                    break;
            }
        }
        reader.q();
        if (ticker != null) {
            return new History(ticker, list);
        }
        else {
            n_2 error = b.e("ticker", "ticker", reader);
            h_2.d(error, "Util.missingProperty(\"ticker\", \"ticker\", reader)");
            throw error;
        }
    }

    /**
     * Writes ticker, then history_5d, under the names the reader selects, so the output reads
     * back.
     */
    @Override
    public void f(u writer, Object o) {
        History history = (History) o;
        h_2.e(writer, "writer");
        Objects.requireNonNull(history, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.f();
        writer.B("ticker");
        this.stringAdapter.f(writer, history.ticker);
        writer.B("history_5d");
        this.historyAdapter.f(writer, history.history);
        writer.t();
    }
}
