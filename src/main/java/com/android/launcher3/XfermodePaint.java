/*
 * Paint whose constructors can also set a PorterDuff transfer mode, creating a new
 * PorterDuffXfermode each time.
 */
package com.android.launcher3;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class XfermodePaint extends Paint {

    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * The empty body drops any locale list passed in, so the paint keeps its current text locales.
     */
    @Override
    public void setTextLocales(LocaleList localeList) {
    }
}
