/*
 * Passes tagged messages to android.util.Log at debug, verbose or warn level, and turns a
 * throwable's printed stack trace into a String so it can be logged or carried as text.
 */
package com.zalritra.appframework.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Thin front for android.util.Log, plus the stack trace of a throwable as text.
 */
public class Logger
{

    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg)
    {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg)
    {
        Log.w(tag, msg);
    }

    /**
     * Logs msg with the place it comes from, e.g. "Class#method".
     */
    public static void w(String tag, String where, String msg)
    {
        // The place and the message are joined with ": ", so w("Pay", "A#b", "no sim") logs "A#b:
        // no sim" under the tag "Pay".
        Log.w(tag, where + ": " + msg);
    }

    /**
     * The throwable's stack trace, causes included, as printStackTrace writes it.
     */
    public static String toString(Throwable throwable)
    {
        // A null throwable throws NullPointerException at printStackTrace below.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

}
