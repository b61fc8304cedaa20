package com.dralatec.stocker.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.common.core.config.RemoteConfigManager;
import app.common.core.prefs.AppPrefs;
import d.f.d.z.f;
import d.f.d.z.g_2;

import k.o.c.h_2;

import logging.tree.a;

public final class MyPackageReplacedBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any action other than ACTION_MY_PACKAGE_REPLACED returns before
        // anything is logged or changed.
        if (!h_2.a(intent != null ? intent.getAction() : null, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            return;
        }
        a.b tree = a.d;
        Object[] objArr = new Object[0];
        tree.a("My package replaced broadcast", objArr);
        tree.a("onUpdate");
        SharedPreferences prefs = AppPrefs.prefs;
        // AppPrefs must be set up before this receiver runs; if prefs or context is null, this
        // throws instead of skipping the reset.
        if (prefs != null) {
            prefs.edit().putBoolean("PREF_UPDATED", true).apply();
            RemoteConfigManager manager = RemoteConfigManager.INSTANCE;
            Context appContext = AppPrefs.context;
            if (appContext == null) {
                h_2.j("context");
                throw null;
            }
            Context applicationContext = appContext.getApplicationContext();
            // The loaded flag is reset in the same step that wipes the cached values below.
            RemoteConfigManager.loaded = false;
            // Clear the locally cached remote config values
            applicationContext.getSharedPreferences("remote_config", 0).edit().clear().apply();
            g_2 remoteConfig = d.f.b.e.a.R(d.f.d.w.a.a);
            d.f.b.d.b.a.d(remoteConfig.b, new f(remoteConfig));
        } else {
            h_2.j("prefs");
            throw null;
        }
    }
}
