package app.articles;

import java.util.List;

public final class CryptoSymbols {
    // Tickers that open no details screen when clicked
    public static final List<String> CRYPTO_SYMBOLS = d.f.b.e.a.i0("BTCUSD");
}
