// Stand-in for WorkManager's Constraints (network type and battery-not-low only).
package androidx.work;

public final class Constraints {
    /**
     * Read as public fields here, where the library's Constraints exposes them through
     * getRequiredNetworkType() and requiresBatteryNotLow() instead.
     */
    public final NetworkType networkType;
    public final boolean batteryNotLow;

    Constraints(NetworkType networkType, boolean batteryNotLow) {
        this.networkType = networkType;
        this.batteryNotLow = batteryNotLow;
    }

    public static final class Builder {
        private NetworkType networkType = NetworkType.NOT_REQUIRED;
        private boolean batteryNotLow;

        public Builder setRequiredNetworkType(NetworkType type) { networkType = type; return this; }

        public Builder setRequiresBatteryNotLow(boolean value) { batteryNotLow = value; return this; }

        public Constraints build() { return new Constraints(networkType, batteryNotLow); }
    }
}
