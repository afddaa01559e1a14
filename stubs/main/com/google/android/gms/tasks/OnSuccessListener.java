//Stand-in for Play services Tasks (served only as an AAR): a task that is already complete, with a result or a failure
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
