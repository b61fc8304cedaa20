package app.articles;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CryptoSymbols {
    // Tickers that open no details screen when clicked
    public static final List<String> CRYPTO_SYMBOLS = CollectionsKt.listOf("BTCUSD");
}
