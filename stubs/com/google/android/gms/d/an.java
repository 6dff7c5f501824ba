/*
 * Stand-in for the analytics hit that ca dispatches: its id, a(), and the time of its first
 * transient failure, b(), 0 while it has not failed.
 */
package com.google.android.gms.d;

public class an {
    private final long id;
    long firstFailure;

    public an(long id) {
        this.id = id;
    }

    public long a() {
        return id;
    }

    public long b() {
        return firstFailure;
    }
}
