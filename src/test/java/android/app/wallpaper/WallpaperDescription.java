// Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager declares fields of this Android
// 16 type, which the SDK 35 android-all jar lacks, so WallpaperManager cannot load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
