package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The all-apps scrim: it washes the whole view in the scrim colour at the scrim alpha, or, while
 * the drawer's gradient glow is on, in a gradient from the top glow colour to the bottom one.
 * Subclasses pick the colour, draw the dock's parts over the wash and take the window insets.
 */
public abstract class ScrimView extends View {
    public final LauncherPreferences settings;
    /** The home activity the scrim is part of. */
    public final ProjektLauncher launcher;
    /** Blur and the dock's drawings need a still wallpaper and a device with RAM to spare. */
    public final boolean isBlurAllowed;
    /** The dock stands at the side of the screen. */
    public final boolean isVerticalBar;
    /** The drawer background colour, at first with the default scrim alpha. */
    public int scrimColor;
    public int scrimAlpha;
    /** The dock's vertical translation: negative while it moves up. */
    public float translationOffset;
    private final Paint washPaint = new Paint();

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = App.getLauncherPrefs();
        launcher = LauncherAppState.INSTANCE.launcher;
        isBlurAllowed = !BlurHelper.isBlurUnsupported(context);
        isVerticalBar = launcher.getDeviceProfile().isVerticalBarLayout();
        scrimColor = ColorUtils.withAlpha(settings.getDrawerBackgroundColor(),
                getResources().getInteger(R.integer.extracted_color_gradient_alpha));
        scrimAlpha = scrimColor >>> 24;
    }

    /**
     * Takes the scrim colour from the stored drawer settings.
     */
    public abstract void updateExtractedColor();

    /**
     * The scrim colour with the given alpha.
     */
    public abstract int colorWithAlpha(int alpha);

    /**
     * Takes the window insets (system bars) the scrim's drawings keep clear of.
     */
    public abstract void applyInsets(Rect insets);

    /**
     * Follows the dock: its drawings move with the hotseat's translation.
     */
    public void updateScrimOffset() {
        translationOffset = launcher.hotseat != null ? launcher.hotseat.getTranslationY() : 0;
    }

    /**
     * The wash. The glow gradient reaches the bottom glow colour at the glow overflow (a percentage)
     * of the view's height, so past 100 it runs on below the view.
     */
    public void drawScrim(Canvas canvas) {
        int overflow = settings.getGlowOverflow();
        if (overflow != -1) {
            washPaint.setShader(new LinearGradient(0, 0, 0, getHeight() * overflow / 100f,
                    settings.getGradientTopGlowColor(), settings.getGradientBottomGlowColor(),
                    Shader.TileMode.CLAMP));
            washPaint.setAlpha(scrimAlpha);
        } else {
            washPaint.setShader(null);
            washPaint.setColor(colorWithAlpha(scrimAlpha));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), washPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateScrimOffset();
        drawScrim(canvas);
    }

    /**
     * No insets to keep clear of until the window hands some down (a parent may use them all up).
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyInsets(new Rect());
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        applyInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        return super.onApplyWindowInsets(insets);
    }
}
