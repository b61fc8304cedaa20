// Stand-in for Play Core's own Task: the outcome of an asynchronous Play Core call.
package com.google.android.play.core.tasks;

public abstract class Task<T> {
    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();
}
