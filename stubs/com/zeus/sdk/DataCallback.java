// Stand-in for the Ares SDK's result callback (not on any registry).
package com.zeus.sdk;

public interface DataCallback<T>
{
    void onFailed(int code, String msg);

    void onSuccess(T data);
}
