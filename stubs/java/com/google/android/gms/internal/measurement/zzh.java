// Stand-in for com.google.android.gms.internal.measurement.zzh (Play services measurement):
// zzh(name, count, values) checks that an operation got exactly count operands.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {

    private zzh() {
    }

    public static void zzh(String name, int count, List<?> values) {
        if (values.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + values.size());
        }
    }
}
