/*
 * Runs when Android reports that this app was installed over an older version of itself. It sets
 * the PREF_UPDATED flag in the shared preferences held by AppGlobals. It then discards cached
 * remote configuration by marking AppConfig as not loaded, clearing the remote_config preferences
 * file and resetting the FirebaseRemoteConfig instance.
 */
package com.dralatec.stocker.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.remoteconfig.AppConfig;
import app.whatsnew.AppGlobals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class MyPackageReplacedBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent (treated as a null action), ends the receiver with no
        // effect.
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            return;
        }
        Timber.Tree tree = Timber.Forest;
        tree.d("My package replaced broadcast", new Object[0]);
        tree.d("onUpdate");
        SharedPreferences prefs = AppGlobals.prefs;
        // AppGlobals must be set up before this receiver runs; if prefs or context is null, this
        // throws instead of skipping the reset.
        if (prefs != null) {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            prefs.edit().putBoolean("PREF_UPDATED", true).apply();
            AppConfig config = AppConfig.INSTANCE;
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Context applicationContext = appContext.getApplicationContext();
            AppConfig.loaded = false;
            // Clear the locally cached remote config values
            applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().clear().apply();
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // reset() deletes the fetched, activated and default values Firebase holds; the Task
            // it returns is not awaited here.
            remoteConfig.reset();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
    }
}
