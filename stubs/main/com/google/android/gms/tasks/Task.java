//Stand-in for Play services Tasks (served only as an AAR): a task that is already complete, with a result or a failure
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {

    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    /**
     * Gives null for a failed task; the library throws in that case.
     */
    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful())
            listener.onSuccess(result);
        return this;
    }
}
