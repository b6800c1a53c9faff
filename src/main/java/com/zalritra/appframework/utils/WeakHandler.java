package com.zalritra.appframework.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner only weakly, so the owner can be collected.
 */
public class WeakHandler<T> extends Handler
{

    private final WeakReference<T> wrf;

    public WeakHandler(T t)
    {
        wrf = new WeakReference<T>(t);
    }

    /**
     * Returns null once the owner has been collected, so callers must check.
     */
    public T get()
    {
        return wrf.get();
    }

}
