/*
 * Implements the three dr_2 callbacks against the bz stored in a. Each callback passes hit.a() to
 * a static bz helper, and b also logs the value as a permanent failure.
 */
package com.google.android.gms.d;

class ca implements dr_2 {
    final bz a;

    ca(bz parent) {
        this.a = parent;
    }

    @Override
    public void b(an hit) {
        bz.access$100(this.a, hit.a());
        bg.d("Permanent failure dispatching hitId: " + hit.a());
    }

    @Override
    public void a(an hit) {
        bz.access$100(this.a, hit.a());
    }

    @Override
    public void c(an hit) {
        // A b() of 0 goes to access$200 along with the current this.a.h.a() value. Any other hit
        // is handed to access$100 only once it passes the cutoff below, and is left alone before
        // then.
        if (hit.b() == 0) {
            bz.access$200(this.a, hit.a(), this.a.h.a());
        } else if (hit.b() + 14400000 < this.a.h.a()) {
            // Drop hits that have kept failing for more than four hours
            bz.access$100(this.a, hit.a());
            bg.d("Giving up on failed hitId: " + hit.a());
        }
    }
}
