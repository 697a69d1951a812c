// Stand-in for Play services tasks (not served): an asynchronous result handed to success listeners.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
