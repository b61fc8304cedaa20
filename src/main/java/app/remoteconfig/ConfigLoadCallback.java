package app.remoteconfig;

import app.articles.ArticleResult.Failure;
import app.articles.ArticleResult.RepositorySuccess;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;

/**
 * Completes the first load. On success it applies the just-stored prefs to AppConfig before
 * notifying the caller, so the fields are set when success arrives.
 */
public final class ConfigLoadCallback extends i_2 implements l_2<d.f.b.d.j.i_2<Boolean>, k_2> {

    public final RemoteConfigPrefs prefs;
    public final l_2 callback;

    public ConfigLoadCallback(RemoteConfigPrefs remoteConfigPrefs, l_2 callback) {
        super(1);
        this.prefs = remoteConfigPrefs;
        this.callback = callback;
    }

    @Override
    public Object e(Object obj) {
        d.f.b.d.j.i_2 task = (d.f.b.d.j.i_2) obj;
        h_2.e(task, "it");
        if (task.n()) {
            AppConfig.instance.applyConfig(prefs);
            this.callback.e(new RepositorySuccess<>(Boolean.TRUE));
        } else {
            l_2 callback = this.callback;
            Exception exception = task.i();
            // A failed task may carry no exception. The generic one ensures Failure always holds
            // an error.
            if (exception == null) {
                exception = new Exception("Unknown error");
            }
            h_2.d(exception, "it.exception ?: Exception(\"Unknown error\")");
            callback.e(new Failure<>(exception));
        }
        return k_2.a;
    }
}
