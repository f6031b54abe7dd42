/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads;

/** The banner formats, each with its size in dp. */
public enum AdType {
    SMART_BANNER(-1, -2),
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250),
    FULL_BANNER(468, 60),
    LEADERBOARD(728, 90);

    private final int mWidth;
    private final int mHeight;

    AdType(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** The format of exactly this size, or null when there is none. */
    public static AdType getBySize(int width, int height) {
        for (AdType type : values()) {
            if (type.mWidth == width && type.mHeight == height)
                return type;
        }
        return null;
    }
}
