/*
 * Static helpers shared across the launcher cover number and unit conversion, rectangle scaling,
 * view coordinate mapping, package and system-state queries, settings dialogs, preference tinting,
 * locale and process restart. The two coordinate mappers share one set of static scratch buffers,
 * so they expect single-threaded callers. Drawer folders and tabs are stored as JSON strings in
 * the launcher preferences. getDrawerFolders and getDrawerTabs parse them and rebuild launch
 * intents, and assignMissingDrawerTabIds reads the tabs, fills in ids and writes them back through
 * createGson. The upgrade dialogs lead into each other: showGetPlusDialog leads to
 * openPlayStoreOrShowFailure or handleIapPurchase, which counts attempts in the shared preferences
 * before it may offer runAndDismiss.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TtsSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;

import com.android.quickstep.TouchInteractionService;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import ninja.sesame.lib.bridge.v1.SesameFrontend;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.utils.CustomAppFilter;
import projekt.launcher.views.ProListPreference;

public final class Utilities {

    /**
     * Each flag compares the running SDK level once, at class load. On API 28, for example,
     * isAtLeastP and every lower flag are true and isAtLeastQ is false.
     */
    public static final boolean isAtLeastQ     = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean isAtLeastP     = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean isAtLeastOMR1  = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static final boolean isAtLeastO     = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean isAtLeastNMR1  = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean isAtLeastN     = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean isAtLeastM     = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isAtLeastLMR1  = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean alwaysTrue = true;
    /**
     * The check ignores case, so a build type of "userdebug" counts because it contains "debug",
     * and so does "eng"; "user" does not count.
     */
    public static final boolean isDebugBuild = Build.TYPE.toLowerCase(Locale.ROOT).contains("debug")
            || Build.TYPE.toLowerCase(Locale.ROOT).equals("eng");

    /**
     * The lazy middle group stops before the trailing run of spaces, and trimWhitespace keeps only
     * that group. javaSpaceChar adds Unicode spaces such as the no-break space, which \s alone
     * misses.
     */
    public static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*?)[\\s|\\p{javaSpaceChar}]*$");
    /**
     * Scratch buffers for mapPointToDescendant and mapCoordinatesToAncestor, which overwrite them
     * on every call, so those methods must not run at the same time on different threads.
     */
    public static final float[] tmpPoint = new float[2];
    public static final Matrix tmpMatrix = new Matrix();
    public static final Matrix tmpInverseMatrix = new Matrix();
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * With an unbounded queue, ThreadPoolExecutor starts a new thread only while fewer than
     * corePoolSize are running and queues every other task, so at most cpuCount + 1 threads do the
     * work, for example 9 on an 8-core device. The one-second keep-alive applies only to threads
     * above the core count.
     */
    public static final Executor backgroundExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Applies the upper bound first, then the lower: clamp(5, 0, 3) gives 3. If min exceeds max
     * the result is min, so clamp(2, 4, 1) gives 4.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Divides by the density factor. At 480 dpi the factor is 480 / 160 = 3, so 90 px gives 30 dp.
     */
    public static float pxToDp(int px, DisplayMetrics metrics) {
        return (float) px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Uses the system display metrics rather than a context's and returns an unrounded float.
     * dpToPxRounded takes explicit metrics and rounds to the nearest pixel.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPxRounded(final float dp, final DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * Scale-independent pixels also follow the user's font scale held in the metrics, so 10 sp at
     * density 2 and font scale 1.3 gives round(26) = 26 px.
     */
    public static int spToPx(final float sp, final DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics));
    }

    /**
     * Returns false on API 28 and above without asking the PowerManager; only older releases
     * report the real power-save state.
     */
    public static boolean isPowerSaveModeOn(Context context) {
        return !isAtLeastP && ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .isPowerSaveMode();
    }

    /**
     * Gives the same ordering as Long.compare: -1, 0 or 1.
     */
    public static int compareLong(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * The width × height × 4 figure is only the stream's starting capacity. PNG is lossless, so
     * the quality argument of 100 has no effect. Returns null if an IOException is caught.
     */
    public static byte[] bitmapToPngBytes(Bitmap b) {
        int approxSize = b.getWidth() * b.getHeight() * 4;

        ByteArrayOutputStream bos = new ByteArrayOutputStream(approxSize);
        try {
            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            Log.w("Launcher.Utilities", "Could not write bitmap");
        }
        return null;
    }

    /**
     * Scales about the centre by moving the centre to the origin, multiplying each edge and moving
     * it back, so (0, 0, 10, 10) at scale 2 becomes (-5, -5, 15, 15). A scale of exactly 1 leaves
     * the rect untouched.
     */
    public static void scaleRectF(RectF rect, float scale) {
        if (scale != 1.0f) {
            float cx = rect.centerX();
            float cy = rect.centerY();
            rect.offset(-cx, -cy);
            rect.left *= scale;
            rect.top *= scale;
            rect.right *= scale;
            rect.bottom *= scale;
            rect.offset(cx, cy);
        }
    }

    /**
     * Uses the same centre-based scaling for integer rects, rounding each edge by adding 0.5 and
     * truncating. For example, (0, 0, 10, 10) at 1.5 centres to (-5, -5, 5, 5) and scales to (-7,
     * -7, 8, 8), since (int)(-7.5 + 0.5) is -7 and (int)(7.5 + 0.5) is 8, then ends as (-2, -2,
     * 13, 13).
     */
    public static void scaleRect(Rect rect, float scale) {
        if (scale != 1.0f) {
            int cx = rect.centerX();
            int cy = rect.centerY();
            rect.offset(-cx, -cy);
            if (scale != 1.0f) {
                rect.left    = (int) (rect.left * scale + 0.5f);
                rect.top     = (int) (rect.top * scale + 0.5f);
                rect.right   = (int) (rect.right * scale + 0.5f);
                rect.bottom  = (int) (rect.bottom * scale + 0.5f);
            }
            rect.offset(cx, cy);
        }
    }

    /**
     * Shrinks the rect in place toward its centre and returns the uniform scale min(width, height,
     * 1). Each axis is inset by half its surplus over that scale. A 100 × 100 rect with width 1
     * and height 0.5 gets scale 0.5, a horizontal inset of (1 - 0.5) × 100 × 0.5 = 25 per side and
     * no vertical inset, leaving 50 × 100. At scale 1 nothing changes.
     */
    public static float fitRectToScale(Rect rect, float width, float height) {
        float scale = Math.min(width, height);
        scale = Math.min(scale, 1f);
        if (scale < 1) {
            int inset = (int) ((width - scale) * rect.width() * 0.5f);
            rect.left += inset;
            rect.right -= inset;
            inset = (int) ((height - scale) * rect.height() * 0.5f);
            rect.top += inset;
            rect.bottom -= inset;
        }

        return scale;
    }

    public static boolean isLayoutRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * A synchronization barrier in the looper does not hold back an asynchronous message, so the
     * runnable can run while a traversal barrier is posted. Before API 22 it is sent as an
     * ordinary message.
     */
    public static void postAsynchronously(Handler handler, Runnable runnable) {
        Message message = Message.obtain(handler, runnable);
        if (isAtLeastLMR1) {
            message.setAsynchronous(true);
        }
        handler.sendMessage(message);
    }

    /**
     * Opens the private preferences file that applyStoredLocale reads force_english_locale from.
     */
    public static SharedPreferences getLauncherPreferences(Context context) {
        return context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
    }

    /**
     * True only when the named package is both installed and enabled, as decided by
     * isPackageEnabled.
     */
    public static boolean isEdgeInstalled(Context context) {
        return isPackageEnabled(context.getPackageManager(), "ninja.sesame.app.edge");
    }

    /**
     * Reads a class name from the string resource and builds that class through a constructor
     * taking a Context; an empty name goes straight to the default. Any reflective failure, such
     * as a missing class or no Context constructor, is logged and also falls back. The default is
     * built through its no-argument constructor, and a failure there is rethrown unchecked, so
     * defaultClass must have an accessible one.
     */
    public static <T> T instantiateOverride(Class<T> defaultClass, Context context, int resId) {
        String className = context.getString(resId);
        if (!TextUtils.isEmpty(className)) {
            try {
                return (T) Class.forName(className).getDeclaredConstructor(Context.class).newInstance(context);
            } catch (ClassNotFoundException | InstantiationException |
                    IllegalAccessException | ClassCastException |
                    NoSuchMethodException | InvocationTargetException e) {
                Log.e("Launcher.Utilities", "Bad overriden class " + className, e);
                // Return default
            }
        }
        try {
            return defaultClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * x and y are in the view's own coordinates. slop widens every side, with left and top
     * inclusive and right and bottom exclusive, so for a 100-wide view and slop 10, x counts as
     * inside when -10 ≤ x < 110.
     */
    public static boolean isPointInView(View view, float x, float y, float slop) {
        return (x >= -slop) && (y >= -slop) && (x < view.getWidth() + slop) &&
                (y < view.getHeight() + slop);
    }

    /**
     * Counts as locked whenever the keyguard restricts input, even with the screen on; otherwise
     * reports whether the device is not interactive.
     */
    public static boolean isScreenOffOrLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isInteractive();
    }

    /**
     * This method and the dialog helpers below follow the DialogInterface.OnClickListener shape
     * (dialog, which button), so they can be passed as method references or short lambdas; the
     * button index is ignored.
     */
    public static void recreateActivity(Activity activity, DialogInterface dialogInterface, int n) {
        activity.recreate();
    }

    public static void closeDialog(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }

    /**
     * Falls back to false whenever the app state, its launcher or the device profile is not yet
     * set, so callers that run before these exist treat the device as not a tablet.
     */
    public static boolean isTabletDevice() {
        LauncherAppState app = LauncherAppState.INSTANCE;
        if (app != null) {
            ProjektLauncher launcher = app.launcher;
            if (launcher != null) {
                DeviceProfile deviceProfile = launcher.getDeviceProfile();
                if (deviceProfile != null) {
                    return deviceProfile.isTablet();
                }
            }
        }
        return false;
    }

    /**
     * Measures with a fresh Paint in the default typeface. top is negative, so bottom - top is the
     * full line height: top -10.2 and bottom 2.9 give ceil(13.1) = 14.
     */
    public static int getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        return (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Accepts only ACTION_MAIN with an explicit component, exactly one category that is LAUNCHER,
     * no data and no extras. An empty extras bundle counts as no extras.
     */
    public static boolean isPlainLauncherIntent(Intent intent) {
        if (intent == null || !Intent.ACTION_MAIN.equals(intent.getAction()) || intent.getComponent() == null
                || intent.getCategories() == null || intent.getCategories().size() != 1
                || !intent.hasCategory(Intent.CATEGORY_LAUNCHER) || !TextUtils.isEmpty(intent.getDataString())) {
            return false;
        }
        Bundle extras = intent.getExtras();
        return extras == null || extras.keySet().isEmpty();
    }

    public static <T> T firstNonNull(T first, T second) {
        return first == null ? second : first;
    }

    /**
     * When the package is not enabled, opens its store details page. When it is enabled, shows a
     * cancelable dialog whose try-again button returns to the upgrade dialog and whose OK button
     * just closes it.
     */
    public static void openPlayStoreOrShowFailure(Activity activity, DialogInterface dialogInterface, int n) {
        if (!isPackageEnabled(activity.getPackageManager(), PlusConstants.INSTANCE.PACKAGE_NAME)) {
            // Builds the market URI by appending the package name to the details prefix.
            Uri uri = Uri.parse(Logger.newBuilder("market://details?id=")
                    .append(PlusConstants.INSTANCE.PACKAGE_NAME).toString());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
            builder.setTitle(R.string.home_category_get_plus_play_failed_title);
            builder.setMessage(R.string.home_category_get_plus_play_failed_summary);
            builder.params.mCancelable = true;
            builder.setNegativeButton(R.string.home_category_get_plus_play_failed_try_again,
                    (dialog, which) -> showGetPlusAndDismiss(activity, dialog, which));
            builder.setPositiveButton(android.R.string.ok, Utilities::dismissDialog);
            builder.create().show();
        }
    }

    /**
     * Opens the upgrade dialog first, then dismisses the dialog that was clicked.
     */
    public static void showGetPlusAndDismiss(Activity activity, DialogInterface dialogInterface, int n) {
        showGetPlusDialog(activity);
        dialogInterface.dismiss();
    }

    /**
     * The three buttons lead to the store path, the in-app purchase path, or plain dismissal. The
     * dialog can also be cancelled.
     */
    public static void showGetPlusDialog(Activity activity) {
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
        builder.setTitle(R.string.home_category_get_plus_dialog_title);
        builder.setMessage(R.string.home_category_get_plus_dialog_summary);
        builder.params.mCancelable = true;
        builder.setPositiveButton(R.string.home_category_get_plus_play,
                (dialog, which) -> openPlayStoreOrShowFailure(activity, dialog, which));
        builder.setNegativeButton(R.string.home_category_get_plus_iap,
                (dialog, which) -> handleIapPurchase(activity, dialog, which));
        builder.setNeutralButton(android.R.string.cancel, Utilities::cancelDialog);
        builder.create().show();
    }

    public static void hideDialog(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }

    /**
     * Unlike openPlayStoreOrShowFailure, always opens the store page without checking whether the
     * package is enabled.
     */
    public static void openPlayStore(Activity activity, DialogInterface dialogInterface, int n) {
        Uri uri = Uri.parse(Logger.newBuilder("market://details?id=")
                .append(PlusConstants.INSTANCE.PACKAGE_NAME).toString());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Works on a copy of the parsed tabs and persists only when at least one tab held the -1
     * placeholder, so when every tab already has an id nothing is written.
     */
    public static void assignMissingDrawerTabIds() {
        List<DrawerFolderInfo> tabs = new ArrayList<>(getDrawerTabs());
        // Holds one entry per tab in list order, including every -1, so each placeholder can later
        // be replaced at its own position.
        List<Integer> usedTabIds = new ArrayList<>();

        for (DrawerFolderInfo tab : tabs) {
            usedTabIds.add(tab.tabId);
        }

        // update any tabs in the lists without ID
        Random random = new Random();
        boolean changed = false;

        for (DrawerFolderInfo tab : tabs) {
            if (tab.tabId == -1) {

                int[] sortedUsedTabIds;
                if (isAtLeastN) {
                    sortedUsedTabIds = usedTabIds.stream().mapToInt(Integer::intValue).toArray();
                } else {
                    sortedUsedTabIds = new int[usedTabIds.size()];
                    for (int i = 0; i < usedTabIds.size(); i++) {
                        sortedUsedTabIds[i] = usedTabIds.get(i);
                    }
                }
                // The array is rebuilt and sorted for each missing id, because the previous pass
                // replaced a -1 with a real id. Remaining -1 entries sort first and each raises
                // the candidate by one as well. nextInt needs a positive bound, so this path needs
                // fewer than 100 tabs.
                Arrays.sort(sortedUsedTabIds);

                // Pick a random id below 100, then skip past the ids already in use
                int tabId = random.nextInt(100 - sortedUsedTabIds.length) + 0;

                // Each used id at or below the candidate raises it by one, and the loop stops at
                // the first larger id, which is why the ids are sorted first. Example: used ids 2
                // and 5 with candidate 4 gives 5 after the 2, then 6 after the 5. The candidate
                // starts below 100 minus the used count and rises at most once per used id, so the
                // result never exceeds 99.
                for (int usedTabId : sortedUsedTabIds) {
                    if (usedTabId <= tabId) {
                        tabId++;
                    } else {
                        break;
                    }
                }

                tab.tabId = tabId;
                // This tab no longer holds -1, and the next tab without an id must skip its id
                usedTabIds.set(usedTabIds.indexOf(-1), tabId);
                changed = true;
            }
        }

        // Writes through createGson, so ArrayList fields named listeners and any ItemObserver
        // fields are left out of the stored JSON.
        if (changed) {
            String jsonString = createGson().toJson(tabs);

            App.getLauncherPrefs().setDrawerTabs(jsonString);
        }
    }

    /**
     * True only when there is an active network that reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Does nothing unless the view is a TextView with non-empty text and a clipboard service
     * exists. The view's hint becomes the clip label, and a short toast confirms the copy.
     */
    public static void copyTextToClipboard(View view) {
        if (!(view instanceof TextView)) {
            return;
        }

        CharSequence text = ((TextView) view).getText();
        if (text == null || text.length() == 0) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }

        ClipData clip = ClipData.newPlainText(((TextView) view).getHint(), text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(view.getContext(),
                view.getContext().getString(R.string.fingerprint_toast_copied),
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Accepts null and swallows an IOException from close; unchecked exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Picks the target package: the launcher's own package when intent is null, the component's
     * package when one is set, otherwise the package of the activity the intent resolves to, or
     * null when it resolves to none.
     */
    public static boolean isSystemOrDebuggableApp(Context context, Intent intent) {
        // get package manager
        PackageManager packageManager = context.getPackageManager();

        String targetPackage = context.getPackageName();
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName == null) {
                ResolveInfo resolveInfo =
                        packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    targetPackage = resolveInfo.activityInfo.packageName;
                } else {
                    targetPackage = null;
                }
            } else {
                targetPackage = componentName.getPackageName();
            }
        }

        // check if system, or updated system app
        try {
            // True when either the system flag or the updated-system flag is set; a package that
            // cannot be found gives false.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(targetPackage, 0);
            return (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // package does not exist.
            return false;
        }
    }

    public static int getFlagsMask() {
        int flags = App.getInstance().flags;
        return 57895187;
    }

    /**
     * Tells apart a package that is not installed (NameNotFoundException, giving false) from one
     * that is installed but disabled (enabled is false).
     */
    public static boolean isPackageEnabled(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Each call takes one of three branches. The first call reads 0 and launches the purchase, the
     * second reads 1 and launches again, and the third reads 2 and shows the warning dialog
     * instead, whose continue button still launches the purchase. With no connection only a toast
     * appears.
     */
    public static void handleIapPurchase(Activity activity, DialogInterface dialog, int which) {
        if (!isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.iap_no_connection, Toast.LENGTH_SHORT).show();
        } else if (App.getSharedPrefs().getInt("purchase_attempts", 0) > 1) {
            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);

            builder.setTitle(R.string.iap_bug_title);
            builder.setMessage(R.string.iap_bug_text);

            builder.params.mCancelable = true;

            builder.setPositiveButton(R.string.dialog_continue,
                    (dialogInterface, n) -> runAndDismiss(activity, dialogInterface, n));
            builder.setNegativeButton(android.R.string.cancel, Utilities::closeDialog);

            builder.create().show();
        } else {
            App.getBilling().launchPurchase(activity);
        }

        // Runs after every branch, so even a call that only showed the offline toast raises the
        // count. apply writes the new value asynchronously.
        int attempts = App.getSharedPrefs().getInt("purchase_attempts", 0);
        App.getSharedPrefs().edit().putInt("purchase_attempts", ++attempts).apply();
    }

    public static void runAndDismiss(Activity activity, DialogInterface dialog, int which) {
        App.getBilling().launchPurchase(activity);
        dialog.dismiss();
    }

    /**
     * Maps pref_animation_speed to a factor: slow gives 2, fast gives 0.5 and default gives 1. Any
     * other stored value falls through to the warning and the removal call, and 1 is returned.
     */
    public static float getAnimationSpeed() {
        LauncherPreferences preferences = App.getLauncherPrefs();

        String value = preferences.prefs.getString("pref_animation_speed", "default");
        if (value != null) {
            switch (value) {
                case "slow":
                    return 2f;
                case "fast":
                    return 0.5f;
                case "default":
                    return 1f;
            }
        }

        Logger.warn("Animation speed ", value, " not supported", "Preferences");
        Logger.removePreference(preferences.prefs, "editor", "pref_animation_speed");
        return 1f;
    }

    /**
     * Progress is the distance from start divided by the range length, both taken as absolute
     * values. With start 0 and end 100, value 25 gives 0.25 and value 150 gives 1.5, since
     * progress is not clamped here. A zero-length input or output range returns min directly and
     * skips the division.
     */
    public static float mapToRange(float value, float start, float end, float min, float max, Interpolator interpolator) {
        if (start == end || min == max) {
            Log.d("Launcher.Utilities", "mapToRange: range has 0 length");
            return min;
        }
        float progress = Math.abs(value - start) / Math.abs(end - start);
        return interpolate(interpolator.getInterpolation(progress),
                min, max);
    }

    public static float interpolate(float fraction, final float min, final float max) {
        return Logger.interpolate(max, min, fraction, min);
    }

    /**
     * Builds the descendant-to-ancestor transform by walking up the parents, then inverts it, so
     * coord goes in as ancestor coordinates and comes out as the descendant's content coordinates,
     * rounded to whole pixels. At each step the view's scroll is undone, its transform matrix
     * applied and its position in the parent added, which matches how it is drawn.
     */
    public static void mapPointToDescendant(View descendant, View ancestor, int[] coord) {
        tmpMatrix.reset();
        View v = descendant;
        // ancestor must lie on the descendant's parent chain; otherwise the walk runs off the view
        // hierarchy and the cast or the next call fails.
        while (v != ancestor) {
            tmpMatrix.postTranslate(-v.getScrollX(), -v.getScrollY());
            tmpMatrix.postConcat(v.getMatrix());
            tmpMatrix.postTranslate(v.getLeft(), v.getTop());
            v = (View) v.getParent();
        }
        // The ancestor contributes only its scroll, not its own matrix or position.
        tmpMatrix.postTranslate(-v.getScrollX(), -v.getScrollY());
        tmpMatrix.invert(tmpInverseMatrix);
        tmpPoint[0] = coord[0];
        tmpPoint[1] = coord[1];
        tmpInverseMatrix.mapPoints(tmpPoint);
        coord[0] = Math.round(tmpPoint[0]);
        coord[1] = Math.round(tmpPoint[1]);
    }

    /**
     * Maps a point in the child's coordinates up to the ancestor's in place. It returns the
     * product of the x scales of every view walked, excluding the ancestor, so a child at scaleX
     * 0.5 inside a parent at scaleX 2 returns 1.0. Passing null or a view that is not an ancestor
     * maps all the way up to the topmost View.
     */
    public static float mapCoordinatesToAncestor(View child, View ancestor, int[] inOutCoord, boolean ignoreSelfScroll) {
        tmpPoint[0] = inOutCoord[0];
        tmpPoint[1] = inOutCoord[1];
        float scale = 1.0f;

        View v = child;
        while (v != ancestor && v != null) {
            // The child's own scroll is only applied when requested
            if (v != child || ignoreSelfScroll) {
                tmpPoint[0] -= v.getScrollX();
                tmpPoint[1] -= v.getScrollY();
            }

            v.getMatrix().mapPoints(tmpPoint);
            tmpPoint[0] += v.getLeft();
            tmpPoint[1] += v.getTop();
            scale *= v.getScaleX();

            // Above the topmost View the parent is not a View; catching the cast ends the walk
            // there.
            try {
                v = (View) v.getParent();
            } catch (ClassCastException ex) {
                v = null;
            }
        }

        inOutCoord[0] = Math.round(tmpPoint[0]);
        inOutCoord[1] = Math.round(tmpPoint[1]);
        return scale;
    }

    /**
     * Builds the Gson used to store drawer tabs, with identity field names, the default long
     * policy, and the exclusion strategy below applied to both writing and reading.
     */
    public static Gson createGson() {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();

        List<TypeAdapterFactory> factories = new ArrayList<>();
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();

        // Skip listener lists and observer fields when serializing
        ExclusionStrategy[] skipStrategies = new ExclusionStrategy[] {
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Only a field declared with the exact type ArrayList and named listeners
                        // is skipped; a List-typed field with the same name is still written.
                        if (f.getDeclaredClass() == ArrayList.class) {
                            return f.getName().equals("listeners");
                        }
                        // Every field declared as ItemObserver is skipped, whatever its name.
                        return f.getDeclaredClass() == ItemObserver.class;
                    }
                }
        };

        for (ExclusionStrategy skipStrategy : skipStrategies) {
            excluder = excluder.withExclusionStrategy(skipStrategy, true, true);
        }

        int size = factories.size();

        List<TypeAdapterFactory> allFactories = new ArrayList<>(hierarchyFactories.size() + size + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        List<TypeAdapterFactory> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);

        // Gson's own constructor is not public: the builder makes the same Gson (identity naming,
        // default long policy, HTML-safe, default date styles) with the exclusion strategies
        // joined into its excluder as above.
        return new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy)
                .setLongSerializationPolicy(longSerializationPolicy)
                .setExclusionStrategies(skipStrategies).create();
    }

    /**
     * Returns a new empty list for missing or blank data and for JSON that parses to null or an
     * empty list. JSON that fails to parse also clears drawer_folders, so the next read starts
     * empty.
     */
    public static List<DrawerFolderInfo> getDrawerFolders() {
        String dataString = App.getLauncherPrefs().prefs.getString("drawer_folders", "");

        Checks.checkNotNull(dataString);
        if (TextUtils.isEmpty(dataString)) {
            return new ArrayList<>();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // CharSequence is an interface that Gson cannot instantiate, so fields of that type are
        // read back as plain Strings.
        gsonBuilder.registerTypeAdapter(CharSequence.class, new JsonDeserializer() {
            @Override
            public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                return json.getAsString();
            }
        });

        Gson gson = gsonBuilder.create();
        List<DrawerFolderInfo> list;
        try {
            list = gson.fromJson(dataString, new TypeToken<List<DrawerFolderInfo>>() { }.getType());
        } catch (Exception e) {
            App.getLauncherPrefs().setDrawerFolders("");
            return new ArrayList<>();
        }

        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        // Rebuild the launch intents from the stored component names
        for (DrawerFolderInfo folder : list) {
            // An item with no component name, or with one that unflattenFromString cannot parse,
            // keeps the intent exactly as it was deserialized.
            for (ShortcutInfo info : folder.contents) {
                if (info.componentName != null) {
                    ComponentName componentName = ComponentName.unflattenFromString(info.componentName);
                    if (componentName != null) {
                        info.intent = LaunchIntents.forComponent(componentName);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Parses drawer_tabs the same way getDrawerFolders parses drawer_folders; JSON that fails to
     * parse clears drawer_tabs.
     */
    public static List<DrawerFolderInfo> getDrawerTabs() {
        String dataString = App.getLauncherPrefs().prefs.getString("drawer_tabs", "");

        Checks.checkNotNull(dataString);
        if (TextUtils.isEmpty(dataString)) {
            return new ArrayList<>();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CharSequence.class, new JsonDeserializer() {
            @Override
            public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                return json.getAsString();
            }
        });

        Gson gson = gsonBuilder.create();
        List<DrawerFolderInfo> list;
        try {
            list = gson.fromJson(dataString, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        } catch (Exception e) {
            App.getLauncherPrefs().setDrawerTabs("");
            return new ArrayList<>();
        }

        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        // Rebuild the launch intents from the stored component names
        for (DrawerFolderInfo folder : list) {
            for (ShortcutInfo info : folder.contents) {
                if (info.componentName != null) {
                    ComponentName componentName = ComponentName.unflattenFromString(info.componentName);
                    if (componentName != null) {
                        info.intent = LaunchIntents.forComponent(componentName);
                    }
                }
            }
        }

        return list;
    }

    /**
     * When enabled, the icon takes the settings icon color and a ProListPreference is marked
     * unlocked. When disabled, the icon, title and summary take the disabled color with scaled
     * alpha, clicks open the pro dialog and value changes are refused. A null preference is
     * ignored.
     */
    public static void tintPreference(Activity activity, Preference preference, boolean isEnabled) {
        if (preference == null) {
            return;
        }

        // When the icon is still unset and a nonzero id is stored, getIcon() loads it first so the
        // tint below reaches it.
        Drawable icon = preference.getIcon();
        CharSequence summary = preference.getSummary();
        CharSequence title = preference.getTitle();

        Resources resources = activity.getResources();
        TypedValue alphaValue = new TypedValue();

        resources.getValue(R.dimen.disabled_pref_alpha, alphaValue, true);
        // disabled_pref_alpha is read as a float resource that scales the disabled color's alpha.
        float alpha = alphaValue.getFloat();

        int color;
        if (isEnabled) {
            color = resources.getColor(R.color.settings_icon_color);
        } else {
            color = resources.getColor(R.color.disabled_pref_color);
            // Only the alpha channel changes: an opaque disabled color (alpha 255) with a factor
            // of 0.3 gets alpha round(76.5) = 77.
            color = Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color),
                    Color.green(color), Color.blue(color));
        }

        if (icon != null) {
            icon.setTint(color);
        }

        if (preference instanceof ProListPreference) {
            ((ProListPreference) preference).unlocked = isEnabled;
        }

        // An enabled preference returns here, so any listeners and colored text left from an
        // earlier disabled pass stay in place.
        if (isEnabled) {
            return;
        }

        // showProDialog returns false, so the click is not reported as handled.
        // onPreferenceChangeNoop returns false, so the new value is never saved.
        preference.setOnPreferenceClickListener(pref -> showProDialog(activity, pref));
        preference.setOnPreferenceChangeListener(Utilities::onPreferenceChangeNoop);

        if (!TextUtils.isEmpty(summary)) {
            SpannableString summaryColored = new SpannableString(summary);
            summaryColored.setSpan(new ForegroundColorSpan(color),
                    0, summaryColored.length(), 0);
            // Preference ignores a text whose characters are unchanged: cleared first
            preference.setSummary(null);
            preference.setSummary(summaryColored);
        }

        if (!TextUtils.isEmpty(title)) {
            SpannableString titleColored = new SpannableString(title);
            titleColored.setSpan(new ForegroundColorSpan(color),
                    0, titleColored.length(), 0);
            preference.setTitle(null);
            preference.setTitle(titleColored);
        }
    }

    /**
     * Maps the string setting to one of four modes. An unknown value matches neither branch and
     * leaves every component as it is, and a null value throws, because a switch on a null String
     * raises NullPointerException.
     */
    public static void applyDashboardSetting(Context context, String value) {
        final int NO_DASHBOARD = 0;
        final int ALL_DASHBOARDS = 1;
        final int ICON_PACK_DASHBOARDS = 2;
        final int SUBSTRATUM_DASHBOARDS = 3;

        int setting;
        switch (value) {
            case "no_dashboards":
                setting = NO_DASHBOARD;
                break;
            case "all_dashboards":
                setting = ALL_DASHBOARDS;
                break;
            case "icon_pack_dashboards":
                setting = ICON_PACK_DASHBOARDS;
                break;
            case "substratum_dashboards":
                setting = SUBSTRATUM_DASHBOARDS;
                break;
            default:
                setting = -1;
        }

        // In the all and none modes both groups are treated alike: the union of icon-pack launcher
        // activities and theme-action activities is shown for all and hidden for none. The
        // launcher from LauncherAppState.INSTANCE must already exist.
        if (setting == ALL_DASHBOARDS || setting == NO_DASHBOARD) {
            List<ResolveInfo> resolveInfos = getDashboardActivities(context);
            List<ResolveInfo> substratumResolveInfos = context.getPackageManager()
                    .queryIntentActivities(new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);

            Set<ComponentName> dashboardActivities = new HashSet<>();
            for (ResolveInfo info : resolveInfos) {
                ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                if (!dashboardActivities.contains(componentName)) {
                    dashboardActivities.add(componentName);
                }
            }

            for (ResolveInfo info : substratumResolveInfos) {
                ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                if (!dashboardActivities.contains(componentName)) {
                    dashboardActivities.add(componentName);
                }
            }

            for (ComponentName component : dashboardActivities) {
                // LauncherAppState.INSTANCE must already be set, since its launcher is passed
                // straight through.
                CustomAppFilter.setComponentVisible(LauncherAppState.INSTANCE.launcher, component.flattenToString(), setting != NO_DASHBOARD);
            }

        } else if (setting == ICON_PACK_DASHBOARDS || setting == SUBSTRATUM_DASHBOARDS) {
            // icon pack dashboards
            List<ResolveInfo> resolveInfos = getDashboardActivities(context);
            // Icon-pack mode shows the icon-pack launcher activities and hides the theme-action
            // ones, and theme mode does the reverse. A component found by both queries ends with
            // the value set by the second loop.
            Set<ComponentName> dashboardActivities = new HashSet<>();
            for (ResolveInfo info : resolveInfos) {
                ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                if (!dashboardActivities.contains(componentName)) {
                    dashboardActivities.add(componentName);
                }
            }

            for (ComponentName component : dashboardActivities) {
                boolean visible = setting == ICON_PACK_DASHBOARDS;
                CustomAppFilter.setComponentVisible(LauncherAppState.INSTANCE.launcher, component.flattenToString(), visible);
            }

            // substratum dashboards
            resolveInfos = context.getPackageManager()
                    .queryIntentActivities(new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);
            dashboardActivities = new HashSet<>();
            for (ResolveInfo info : resolveInfos) {
                ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                if (!dashboardActivities.contains(componentName)) {
                    dashboardActivities.add(componentName);
                }
            }

            for (ComponentName component : dashboardActivities) {
                boolean visible = setting != ICON_PACK_DASHBOARDS;
                CustomAppFilter.setComponentVisible(LauncherAppState.INSTANCE.launcher, component.flattenToString(), visible);
            }
        }

    }

    /**
     * Collects every package that has an activity for any of the IconPackActions actions, then
     * returns the MAIN/LAUNCHER activities of those packages, meaning their launcher entries
     * rather than the matching activities themselves.
     */
    public static List<ResolveInfo> getDashboardActivities(Context context) {
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        List<ResolveInfo> allActivities = new ArrayList<>();

        for (String action : IconPackActions.ACTIONS) {
            Intent intent = new Intent(action);
            allActivities.addAll(context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA));
        }

        List<String> allPackages = new ArrayList<>();
        for (ResolveInfo info : allActivities) {
            allPackages.add(info.activityInfo.packageName);
        }

        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherActivities = context.getPackageManager().queryIntentActivities(launcherIntent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : launcherActivities) {
            if (allPackages.contains(info.activityInfo.packageName)) {
                resolveInfos.add(info);
            }
        }

        return resolveInfos;
    }

    /**
     * The buttons open the store page, dismiss the dialog, or recreate the activity. Returning
     * false means a preference click that uses this is not reported as handled.
     */
    public static boolean showProDialog(Activity activity, Preference preference) {
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
        builder.setTitle(R.string.pro_title);
        builder.setMessage(R.string.pro_title_description);
        builder.setPositiveButton(R.string.play_store, (dialog, which) -> openPlayStore(activity, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, Utilities::hideDialog);
        builder.setNeutralButton(R.string.pro_title_refresh, (dialog, which) -> recreateActivity(activity, dialog, which));
        builder.show();
        return false;
    }

    /**
     * Reads sys.boot_completed through the hidden SystemProperties.get by reflection. An empty
     * value or any reflection failure keeps the default "1", so the method then returns true.
     */
    public static boolean isBootCompleted() {
        String bootComplete = "1";
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object property = clazz.getDeclaredMethod("get", String.class).
                    invoke(null, "sys.boot_completed");
            if (!TextUtils.isEmpty((String) property))
                bootComplete = (String) property;
        } catch (Exception e) {
            Log.d("Launcher.Utilities", "Unable to read system properties");
        }
        return bootComplete.equals("1");
    }

    /**
     * Each blur check needs its own preference and blur support. Overview blur also needs a
     * connected TouchInteractionService, and dock blur is always off on tablets.
     */
    public static boolean shouldBlurDrawer(Context context) {
        return App.getLauncherPrefs().prefs.getBoolean("pages_enable_drawer_blur", false) &&
                !BlurHelper.isBlurUnsupported(context);
    }

    public static boolean shouldBlurOverview(Context context) {
        return App.getLauncherPrefs().prefs.getBoolean("pref_enable_overview_blur", false) &&
                !BlurHelper.isBlurUnsupported(context) &&
                TouchInteractionService.isConnected();
    }

    public static boolean shouldBlurDock(Context context) {
        return App.getLauncherPrefs().prefs.getBoolean("pages_enable_dock_blur", false) &&
                !BlurHelper.isBlurUnsupported(context) &&
                !isTabletDevice();
    }

    /**
     * Before API 24 the answer is always true. From then on it calls isSetWallpaperAllowed by
     * reflection and treats any failure as allowed.
     */
    public static boolean isWallpaperSetAllowed(Context context) {
        if (!isAtLeastN) {
            return true;
        }
        try {
            WallpaperManager wm = context.getSystemService(WallpaperManager.class);
            return (Boolean) wm.getClass().getDeclaredMethod("isSetWallpaperAllowed").invoke(wm);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns the first broadcast receiver for the action that belongs to a system app and whose
     * resources load. A package whose resources cannot be found is logged and the search moves on;
     * null means none qualified.
     */
    public static Pair<String, Resources> findPackageWithResources(String intentAction,
                                                                   PackageManager pm) {
        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(new Intent(intentAction), 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo != null && ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                String packageName = resolveInfo.activityInfo.packageName;
                try {
                    return Pair.create(packageName, pm.getResourcesForApplication(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("Launcher.Utilities", "Failed to find resources for " + packageName);
                }
            }
        }
        return null;
    }

    public static boolean onPreferenceChangeNoop(Preference preference, Object o) {
        return false;
    }

    /**
     * Uses commit rather than apply because apply finishes on a background thread, and the kill on
     * the next line would cut that thread off and lose the reset flag.
     */
    @SuppressLint("ApplySharedPref")
    public static void killProcessForReset() {
        App.getSharedPrefs().edit().putBoolean("reset_after_restart", true).commit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Schedules the launcher's own home activity 50 ms ahead on the elapsed-realtime clock, then
     * kills the process through killProcessForReset, so the alarm starts the launcher again.
     * FLAG_CANCEL_CURRENT first drops any pending restart with the same request code.
     */
    public static void restartLauncher(Context context) {
        int pendingIntentMode = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 42, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), pendingIntentMode);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setExact keeps the system from deferring or batching this short alarm.
        manager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 50, pendingIntent);
        Utilities.killProcessForReset();
    }

    public static boolean isHyperionDockAvailable(Context context) {
        return isPackageEnabled(context.getPackageManager(), "projekt.hyperion.dock");
    }

    /**
     * If the package is not installed, versionCode stays 1, so the result then depends only on
     * whether the required version is above 1.
     */
    public static boolean isDockUpdateNeeded(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 1;
        try {
            versionCode = pm.getPackageInfo("projekt.hyperion.dock", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Launcher.Utilities", "projekt.hyperion.dock + is not installed!");
        }
        int requiredVersion = context.getResources().getInteger(R.integer.google_companion_version_code);
        return versionCode < requiredVersion;
    }

    /**
     * Requires the bridge to be connected and at least one of the three feature preferences to be
     * on.
     */
    public static boolean isSesameEnabled() {
        LauncherPreferences preferences = App.getLauncherPrefs();
        return SesameFrontend.isConnected() &&
                (preferences.isSesameLongPressEnabled() || preferences.isSesameSearchEnabled() ||
                        preferences.isSesameWorkspaceSearchEnabled());
    }

    /**
     * Returns a mutable HashSet sized for one element, unlike the immutable Collections.singleton.
     */
    public static <T> HashSet<T> singletonSet(T referent) {
        HashSet<T> result = new HashSet<T>(1);
        result.add(referent);
        return result;
    }

    /**
     * Null in gives null out. For example "  ab  " becomes "ab", and spaces inside the text stay.
     */
    public static String trimWhitespace(CharSequence source) {
        if (source == null) {
            return null;
        }
        java.util.regex.Matcher matcher = trimPattern.matcher(source);
        return matcher.replaceAll("$1");
    }

    public static void vibrateIfEnabled() {
        if (App.getLauncherPrefs().prefs.getBoolean("gesture_haptic", false)) {
            // Requires LauncherAppState.INSTANCE.launcher. FLAG_IGNORE_VIEW_SETTING makes the
            // feedback fire even when haptics are turned off on the root view.
            LauncherAppState.INSTANCE.launcher.rootView.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
            );
        }
    }

    /**
     * Values are joined by their toString with no quoting, so column "id" with values 1 and 2
     * gives "id IN (1, 2)".
     */
    public static String formatInClause(String columnName, Iterable<?> values) {
        return String.format(Locale.ENGLISH, "%s IN (%s)", columnName, TextUtils.join(", ", values));
    }

    /**
     * Both checks are needed, since the item type alone does not make an item a ShortcutInfo.
     */
    public static boolean isDeepShortcut(ItemInfo info) {
        return (info instanceof ShortcutInfo) && (info.itemType == ItemInfo.ITEM_TYPE_DEEP_SHORTCUT);
    }

    /**
     * The span covers all the text, and INCLUSIVE_INCLUSIVE lets text inserted at either end take
     * it too, so speech output reads spokenContent instead of the visible text.
     */
    public static CharSequence addTtsSpan(CharSequence content, String spokenContent) {
        SpannableString spanned = new SpannableString(content);
        spanned.setSpan(new TtsSpan.TextBuilder(spokenContent).build(),
                0, spanned.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanned;
    }

    /**
     * Defaults to one hotseat page when the preference is unset.
     */
    public static int getHotseatPages() {
        return App.getLauncherPrefs().prefs.getInt("pref_hotseat_pages", 1);
    }

    /**
     * The counter starts at 100, so the first call returns and stores 101. These ids stay above
     * the 0 to 99 range that assignMissingDrawerTabIds draws from.
     */
    public static int nextDrawerTabId() {
        int id = App.getSharedPrefs().getInt("last_drawer_tab_id", 100);
        App.getSharedPrefs().edit().putInt("last_drawer_tab_id", ++id).apply();
        return id;
    }

    /**
     * The black theme also gets a solid background. The current title must be non-null, since it
     * is converted to a string and wrapped in a font tag.
     */
    public static void tintToolbar(Context context, ActionBar toolbar) {
        if (ThemeUtils.getThemeMode(context) == ThemeMode.BLACK) {
            toolbar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryBlack)));
        }

        int color = ThemeUtils.getToolbarTextColor(context);
        // Drops the alpha byte from the ARGB hex: 0xFF112233 gives "ff112233", then "#112233" for
        // the font tag.
        String hexColor = "#" + Integer.toHexString(color).substring(2);
        toolbar.setTitle(Html.fromHtml("<font color='" + hexColor + "'>" +
                toolbar.getTitle().toString() + "</font>"));
        Drawable backArrow = context.getDrawable(R.drawable.abc_ic_ab_back_material);
        backArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        toolbar.setHomeAsUpIndicator(backArrow);
    }

    /**
     * A missing icon view or drawable is swallowed along with any other exception, and the icon
     * stays untinted.
     */
    public static void tintSearchViewIcon(SearchView view, int color) {
        try {
            ImageView searchIcon = view.findViewById(R.id.search_mag_icon);
            Drawable drawable = searchIcon.getDrawable();
            drawable.setTint(color);
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks only at the direct cause, so a TransactionTooLargeException passed in itself, or
     * nested deeper, gives false.
     */
    public static boolean isBinderSizeError(Exception e) {
        return e.getCause() instanceof TransactionTooLargeException || e.getCause() instanceof DeadObjectException;
    }

    public static boolean isHyperionDockInstalled(Context context) {
        return isPackageEnabled(context.getPackageManager(), "projekt.hyperion.dock");
    }

    /**
     * Lists launchable activities for the current user profile only, across all packages, dropping
     * those whose package is the literal "projekt.launcher".
     */
    public static List<LauncherActivityInfo> getLauncherActivities(Context context) {
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        List<LauncherActivityInfo> activityList = launcherApps.getActivityList(null,
                android.os.Process.myUserHandle());
        List<LauncherActivityInfo> apps = new ArrayList<>();

        for (LauncherActivityInfo app : activityList) {
            String appPkg = app.getComponentName().getPackageName();
            if ("projekt.launcher".equals(appPkg)) {
                continue;
            }

            apps.add(app);
        }

        return apps;
    }

    /**
     * Uses a separate file from getLauncherPreferences, so keys in one do not appear in the other.
     */
    public static SharedPreferences getDeviceSharedPreferences(Context context) {
        return context.getSharedPreferences("projekt.launcher.device.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Applies force_english_locale, then recreates the activity so that its texts load again.
     */
    public static void applyLocale(Activity activity) {
        applyStoredLocale(activity);
        activity.recreate();
    }

    /**
     * Applies force_english_locale: English while it is on, else the system language, to the
     * process and to the app's and the context's resources.
     */
    public static void applyStoredLocale(Context context) {
        // The system locale is read from Resources.getSystem, so it ignores any locale already
        // forced on the app.
        Locale locale = getLauncherPreferences(context).getBoolean("force_english_locale", false)
                ? Locale.ENGLISH
                : Resources.getSystem().getConfiguration().getLocales().get(0);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{
                context.getApplicationContext().getResources(), context.getResources()}) {
            // A copy is edited so that the live configuration changes only through
            // updateConfiguration. Both resources are updated because the application's and the
            // context's may be different objects.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
