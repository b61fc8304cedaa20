/*
 * Holds an ad policy as two lists, ad groups and individual ads, built from JSON by the Moshi
 * adapter below; the constructor refuses null lists, and equals, hashCode and toString all cover
 * both lists, groups first.
 */
package com.dralatec.stocker.remoteConfig;

import com.squareup.moshi.JsonClass;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AppAdPolicy {
  public final List<AdGroupPolicy> groups;
  public final List<AdPolicy> ads;

  public AppAdPolicy(List<AdGroupPolicy> groups, List<AdPolicy> ads) {
    Intrinsics.checkNotNullParameter(groups, "groups");
    Intrinsics.checkNotNullParameter(ads, "ads");
    this.groups = groups;
    this.ads = ads;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AppAdPolicy) {
        AppAdPolicy policy = (AppAdPolicy) other;
        // Lists are equal when they hold equal elements in the same order.
        if (Intrinsics.areEqual(this.groups, policy.groups) && Intrinsics.areEqual(this.ads, policy.ads)) {
          return true;
        }
      }

      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    List<AdGroupPolicy> groups = this.groups;
    // Gives 31 * hash(groups) + hash(ads); with both lists empty, each hashing to 1, the result is
    // 32.
    int result = (groups != null ? groups.hashCode() : 0) * 31;
    List<AdPolicy> ads = this.ads;
    return result + (ads != null ? ads.hashCode() : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("AppAdPolicy(groups=").append(this.groups).append(", ads=").append(this.ads).append(")").toString();
  }
}
