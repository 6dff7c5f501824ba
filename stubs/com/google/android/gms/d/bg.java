/*
 * Stand-in for the analytics log: d() writes a warning.
 */
package com.google.android.gms.d;

import android.util.Log;

public class bg {
    public static void d(String message) {
        Log.w("GAv4", message);
    }
}
