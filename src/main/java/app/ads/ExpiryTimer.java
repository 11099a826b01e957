package app.ads;

public final class ExpiryTimer {
    public long createdAt;

    public volatile boolean enabled = true;
    public long ttl;

    /**
     * TTL in ms: 0 seconds gives one hour. Anything up to 300 s, including negatives, becomes
     * 300,000 (5 minutes).
     */
    public ExpiryTimer(int seconds) {
        createdAt = System.currentTimeMillis();
        ttl = seconds * 1000L;
        if (ttl == 0)
            ttl = 3600000;
        if (ttl <= 300000)
            ttl = 300000;
    }

    public final boolean isValid() {
        return System.currentTimeMillis() - createdAt <= ttl;
    }
}
