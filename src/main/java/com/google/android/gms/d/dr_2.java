/*
 * Callback contract with three methods, each taking an an; ca implements it.
 */
package com.google.android.gms.d;

public interface dr_2 {
    void b(an hit);

    void a(an hit);

    void c(an hit);
}
