// Stand-in for MobSDK (com.mob), a sign-in service: only the members the app calls.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable throwable);
}
