/*
 * Immutable value holding one ad group's settings: an id, an enabled flag and two integer counts.
 * It has value-based equality, hashing and a readable string, and AdGroupPolicyJsonAdapter reads
 * and writes it as JSON.
 */
package com.dralatec.stocker.remoteConfig;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AdGroupPolicy {

    public final String id;
    public final boolean enabled;
    public final int frequency;
    public final int skip;

    public AdGroupPolicy(String id, boolean enabled, int frequency, int skip) {
        this.id = id;
        this.enabled = enabled;
        this.frequency = frequency;
        this.skip = skip;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise all four fields must match, with ids compared
        // null-safely.
        if (this != other) {
            if (other instanceof AdGroupPolicy) {
                AdGroupPolicy policy = (AdGroupPolicy) other;
                if (Intrinsics.areEqual(id, policy.id) && enabled == policy.enabled
                        && frequency == policy.frequency && skip == policy.skip) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31; for example a null id, enabled true, frequency 2
        // and skip 0 give ((0+1)*31+2)*31+0 = 1023.
        int result = (id != null ? id.hashCode() : 0) * 31;
        int enabledHash = enabled ? 1 : 0;
        return ((result + enabledHash) * 31 + frequency) * 31 + skip;
    }

    @Override
    public String toString() {
        return new StringBuilder("AdGroupPolicy(id=").append(id).append(", enabled=").append(enabled)
                .append(", frequency=").append(frequency).append(", skip=").append(skip).append(")").toString();
    }
}
