package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric crash reporting and analytics host, which is not served. It keeps the
 * kits it was started with and reports nothing.
 */
public class Fabric {
    private static Fabric started;

    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Fabric fabric) {
        started = fabric;
        return fabric;
    }

    public static class Builder {
        private Object[] kits = {};

        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
