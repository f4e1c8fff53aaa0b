// Stand-in for com.google.android.gms.internal.measurement.zzbl (Play services measurement): an
// enum of operation names; app.text.StringHelper reads name().
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD,
    SUBTRACT,
    MULTIPLY,
    DIVIDE
}
