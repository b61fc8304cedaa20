// Stand-in for Play Core's task implementation: a task that has already succeeded with its
// result; listeners added to it are called on the main looper, as the real one does.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

final class CompletedTask<T> extends Task<T> {
    private final T result;

    CompletedTask(T result) {
        this.result = result;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public Exception getException() {
        return null;
    }
}
