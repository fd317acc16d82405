package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import projekt.launcher.App;

/**
 * The icons of activities: the icon pack's where it has one, else the app's own, kept until the
 * icon pack manager invalidates them.
 */
public class IconCache {
    public final Context context;
    public final IconPackManager iconPackManager;
    private final Map<ComponentName, Drawable> icons = new HashMap<>();

    public IconCache(Context context, IconPackManager iconPackManager) {
        this.context = context;
        this.iconPackManager = iconPackManager;
    }

    public Drawable getIcon(ComponentName componentName) {
        Drawable icon = icons.get(componentName);
        if (icon == null) {
            icon = iconPackManager.getIcon(componentName);
            if (icon == null) {
                PackageManager pm = context.getPackageManager();
                try {
                    icon = pm.getActivityIcon(componentName);
                } catch (PackageManager.NameNotFoundException e) {
                    icon = pm.getDefaultActivityIcon();
                }
            }
            icons.put(componentName, icon);
        }
        return icon;
    }

    public void clear() {
        icons.clear();
    }

    /**
     * Draws the icon at its own size. With pref_draw_icon_back_shape on, the icon shape is filled
     * behind it: in "static" colour mode with the chosen colour, else with the icon's average
     * colour.
     */
    public static Bitmap createIconBitmap(Drawable icon) {
        int size = Math.max(1, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        LauncherPreferences launcherPrefs = App.getLauncherPrefs();
        if (!launcherPrefs.isIconBackShapeDrawn()) {
            return bitmap;
        }
        SharedPreferences prefs = launcherPrefs.prefs;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if ("static".equals(prefs.getString("pref_draw_icon_shape_color_mode", "static"))) {
            paint.setColor(prefs.getInt("pref_draw_icon_shape_color_mode_color", Color.WHITE));
        } else {
            paint.setColor(Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0) | 0xFF000000);
        }
        if (IconShapeManager.shape == null) {
            IconShapeManager.init();
        }
        // Shape paths are drawn in a 100 x 100 box
        Path shape = new Path(IconShapeManager.shape);
        Matrix scale = new Matrix();
        scale.setScale(size / 100f, size / 100f);
        shape.transform(scale);
        Bitmap shaped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas shapedCanvas = new Canvas(shaped);
        shapedCanvas.drawPath(shape, paint);
        shapedCanvas.drawBitmap(bitmap, 0, 0, null);
        return shaped;
    }
}
