// Stand-in for com.google.android.gms.common.Feature (Play services base): a named, versioned
// feature; app.api.core.MissingAvailabilityException prints it.
package com.google.android.gms.common;

public class Feature {

    /**
     * These are public fields here, whereas the library reads them through getName() and
     * getVersion().
     */
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }
}
