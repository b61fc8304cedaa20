/*
 * Holds one process-wide MelroLiaStore in a mutable static field.
 */
package app.melrolia;

public final class MelroLiaHolder {

    public static MelroLiaStore tickersLog;

}
