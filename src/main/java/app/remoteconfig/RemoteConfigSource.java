/*
 * Key-value lookup that AppConfig.applyConfig reads its settings from.
 */
package app.remoteconfig;

public interface RemoteConfigSource {
    long getLong(String key);

    String getString(String key);
}
