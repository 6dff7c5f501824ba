/*
 * Stand-in for the analytics store of pending hits that ca reports to: access$100 drops a hit,
 * access$200 records when a hit first failed, and h is the store's clock.
 */
package com.google.android.gms.d;

import java.util.LinkedHashMap;
import java.util.Map;

public class bz {
    public interface Clock {
        long a();
    }

    final Clock h;
    final Map<Long, an> hits = new LinkedHashMap<Long, an>();

    public bz(Clock clock) {
        this.h = clock;
    }

    static void access$100(bz store, long hitId) {
        store.hits.remove(hitId);
    }

    static void access$200(bz store, long hitId, long time) {
        an hit = store.hits.get(hitId);
        if (hit != null) {
            hit.firstFailure = time;
        }
    }
}
