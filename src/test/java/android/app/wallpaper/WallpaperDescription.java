// Stand-in for the Android 16 (API 36) framework class of this name, absent from the SDK-35
// android-all the tests run on: Robolectric 4.18.1's ShadowWallpaperManager names it in its method
// signatures, so WallpaperManager can't load without it. Nothing calls it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
