package app.remoteconfig;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;

/**
 * Background-reload callback that only logs the outcome. It is stateless, so one shared instance
 * serves every reload.
 */
public final class ConfigReloadLogger extends i_2 implements l_2<d.f.b.d.j.i_2<Boolean>, k_2> {

    public static final ConfigReloadLogger instance = new ConfigReloadLogger();

    public ConfigReloadLogger() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        d.f.b.d.j.i_2 task = (d.f.b.d.j.i_2) obj;
        h_2.e(task, "it");
        if (task.n()) {
            o.a.a.b broadcast = o.a.a.d;
            Object[] args = new Object[0];
            broadcast.a("Config reloaded successfully", args);
        } else {
            o.a.a.b broadcast2 = o.a.a.d;
            Object[] args2 = new Object[0];
            broadcast2.b("Failed to reload config", args2);
        }
        return k_2.a;
    }
}
