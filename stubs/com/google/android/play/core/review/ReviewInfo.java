// Stand-in for Play Core's ReviewInfo: a token allowing one in-app review flow to be launched.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
