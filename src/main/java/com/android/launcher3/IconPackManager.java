package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The installed icon packs and the chosen one (stored under pref_icon_pack, "" for the system
 * icons). A pack maps activities to its drawables in its res/xml/appfilter.xml, read when an icon
 * is first asked for and kept until the cache is invalidated.
 */
public class IconPackManager {
    public final Context context;
    public final SharedPreferences prefs;
    /** The installed packs by package name, filled by loadAvailablePacks. */
    public final Map<String, IconPackEntry> availablePacks = new HashMap<>();
    /** The current pack's drawable names by activity; null until read. */
    private Map<ComponentName, String> appFilter;

    public static class IconPackEntry {
        public final CharSequence label;
        public final Drawable icon;
        public final String packageName;

        public IconPackEntry(CharSequence label, Drawable icon, String packageName) {
            this.label = label;
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    public IconPackManager(Context context) {
        this.context = context;
        this.prefs = LauncherPreferences.getPreferences(context);
    }

    public String getCurrentPackName() {
        return prefs.getString("pref_icon_pack", "");
    }

    /**
     * Stores the pack and drops the icons of the old one; with loadNow the new pack's icon list is
     * read at once instead of at the next icon asked for.
     */
    public void setIconPack(String packageName, boolean loadNow) {
        prefs.edit().putString("pref_icon_pack", packageName).commit();
        invalidateCache();
        if (loadNow) {
            getAppFilter();
        }
    }

    /**
     * Drops the pack's icon list and the cached icons, and reads the icon shape again.
     */
    public void invalidateCache() {
        appFilter = null;
        IconShapeManager.init();
        LauncherAppState.INSTANCE.getIconCache().clear();
    }

    /**
     * Lists every package that answers one of the icon pack actions.
     */
    public void loadAvailablePacks() {
        availablePacks.clear();
        PackageManager pm = context.getPackageManager();
        for (String action : IconPackActions.ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                ApplicationInfo app = info.activityInfo.applicationInfo;
                availablePacks.put(app.packageName, new IconPackEntry(pm.getApplicationLabel(app),
                        pm.getApplicationIcon(app), app.packageName));
            }
        }
    }

    /**
     * The current pack's icon for the activity, or null when no pack is chosen or it has none.
     */
    public Drawable getIcon(ComponentName componentName) {
        String name = getAppFilter().get(componentName);
        if (name == null) {
            return null;
        }
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(getCurrentPackName());
            int id = res.getIdentifier(name, "drawable", getCurrentPackName());
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads the items of the pack's appfilter: component="ComponentInfo{package/class}" and
     * drawable="name". A pack that is gone or has no appfilter gives an empty list.
     */
    private Map<ComponentName, String> getAppFilter() {
        if (appFilter != null) {
            return appFilter;
        }
        appFilter = new HashMap<>();
        String pack = getCurrentPackName();
        if (pack.isEmpty()) {
            return appFilter;
        }
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(pack);
            int id = res.getIdentifier("appfilter", "xml", pack);
            if (id == 0) {
                return appFilter;
            }
            XmlPullParser parser = res.getXml(id);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                if (component != null && drawable != null && component.startsWith("ComponentInfo{")
                        && component.endsWith("}")) {
                    ComponentName cn = ComponentName.unflattenFromString(
                            component.substring(14, component.length() - 1));
                    if (cn != null) {
                        appFilter.put(cn, drawable);
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("Icon pack ", pack, " could not be read", "IconPackManager");
        }
        return appFilter;
    }
}
