/*
 * Mutable static int flags, starting at 1 and 0.
 */
package app.theme.colors;

public class FeatureFlags {
    public static int defaultEnabled = 1;
    public static int enabledFlag = 0;
}
