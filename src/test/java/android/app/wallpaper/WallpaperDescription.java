/*
 * Host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class,
 * which the SDK 35 android-all lacks, so without it WallpaperManager can't load in the tests.
 */
package android.app.wallpaper;

/**
 * Stays empty: loading needs only the class name to resolve.
 */
public final class WallpaperDescription {
}
