// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves; only the members the app calls.
package com.giphy.sdk.core.network.api;

public interface CompletionHandler<T> {
    void onComplete(T result, Throwable e);
}
