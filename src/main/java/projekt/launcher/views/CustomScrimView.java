/*
 * Extends the launcher scrim with three dock layers drawn in drawScrim: a shadow along the dock's
 * top edge, a solid band in the dock colour, and a strip of blurred wallpaper. The shadow and band
 * bitmaps need laid-out sizes, so they are built once on the first global layout after attach,
 * which then calls updateDockBlur to build the blur strip. applyInsets sets padding and
 * insetOffset, which place every layer; progress slides the blur strip sideways, and setScrimAlpha
 * and setBlurAlpha fade the layers. Fields such as settings, launcher, scrimColor, isBlurAllowed
 * and translationOffset come from ScrimView.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.launcher3.BlurHelper;
import com.android.launcher3.ColorUtils;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DrawableUtils;
import com.android.launcher3.Hotseat;
import com.android.launcher3.ScrimView;
import com.android.launcher3.ShadowRenderer;
import com.android.launcher3.Utilities;

import projekt.launcher.R;

public class CustomScrimView extends ScrimView {
    /**
     * Corner radius of the dock surface, used for the shadow shape and the rounded band.
     */
    public final float surfaceRadius;
    /**
     * Width of the shadow halo; it also insets the shadow shape inside its bitmap and offsets the
     * drawn shadow beyond the padding.
     */
    public final float blurRadius;
    public final Matrix bitmapMatrix = new Matrix();
    public final ShadowRenderer shadowRenderer = new ShadowRenderer();
    public final Rect insets = new Rect();
    public final Rect padding = new Rect();
    public final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Extra pixels added to the dock strip height for the band, the blur strip and insetOffset.
     */
    public final int scrimMargin;
    /**
     * Read once here, so a change to the preference only applies to a newly created view.
     */
    public final boolean dockShadowEnabled;
    /**
     * Set in onAttachedToWindow; drawScrim reads its size whenever a blurred dock bitmap exists.
     */
    public Hotseat hotseat;
    public Bitmap shadowBitmap;
    public Bitmap gradientBitmap;
    /**
     * Height of the dock strip measured up from the bottom, set by applyInsets; 0 in the vertical
     * bar layout.
     */
    public float insetOffset;
    /**
     * Never positive: only the negative part of translationOffset, which lifts the dock layers
     * with the scrim.
     */
    public float scrimOffset;
    public Bitmap blurredDockBitmap;
    /**
     * Fraction of maxShiftX by which the blur strip is slid; above 1 the strip is not drawn.
     */
    public float progress;

    public CustomScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dockShadowEnabled = settings.prefs.getBoolean("pages_enable_dock_shadow", false);
        surfaceRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
        blurRadius = getResources().getDimension(R.dimen.all_apps_scrim_blur);
        scrimMargin = getResources().getDimensionPixelSize(R.dimen.all_apps_scrim_margin);
        // Must run before scrimAlpha is read, since it may replace scrimColor.
        updateExtractedColor();
        scrimAlpha = Color.alpha(scrimColor);
        updateScrimOffset();
    }

    /**
     * Fades the band and the shadow together; the blur strip has its own alpha through
     * setBlurAlpha.
     */
    public void setScrimAlpha(int alpha) {
        scrimPaint.setAlpha(alpha);
        shadowRenderer.paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void updateScrimOffset() {
        super.updateScrimOffset();
        // Upward moves are kept and downward ones dropped, so the dock layers never sink below
        // their resting place.
        scrimOffset = Math.min(translationOffset, 0);
    }

    @Override
    public int colorWithAlpha(int alpha) {
        // The given alpha replaces the alpha already in scrimColor.
        return ColorUtils.withAlpha(scrimColor, alpha);
    }

    @Override
    public void drawScrim(Canvas canvas) {
        super.drawScrim(canvas);

        // Top edge of the dock strip; for example, height 2000, scrimOffset 0, insetOffset 200 and
        // padding.top 0 give y = 1800.
        float y = getHeight() + scrimOffset - insetOffset + padding.top;
        float right = getWidth() - padding.right;

        // Draw shadow under dock
        if (dockShadowEnabled && isBlurAllowed) {
            // Padding can only be non-empty in the vertical bar layout, since applyInsets empties
            // it otherwise.
            if (padding.left > 0 || padding.right > 0) {
                // Padded layout: the shadow also has to reach down to the bottom of the view
                float left = padding.left - blurRadius;
                float top = y - blurRadius;
                float shadowRight = right + blurRadius;
                float bottom = getHeight();
                shadowRenderer.drawCenter(shadowBitmap, canvas, left, top, shadowRight);
                // Stretch the last rows of the shadow bitmap down to the bottom
                int height = shadowBitmap.getHeight();
                // Source is the bottom 5 rows of the shadow bitmap and the destination runs from
                // just below the drawn shadow to the view bottom, so drawEdges stretches those
                // rows over the gap.
                shadowRenderer.srcRect.top = height - 5;
                shadowRenderer.srcRect.bottom = height;
                shadowRenderer.dstRect.top = top + height;
                shadowRenderer.dstRect.bottom = bottom;
                shadowRenderer.drawEdges(shadowBitmap, canvas, left, shadowRight);
            } else {
                // Only the top-edge shadow is drawn, from blurRadius left of the padding to
                // blurRadius past the right edge.
                shadowRenderer.drawCenter(
                        shadowBitmap,
                        canvas,
                        padding.left - blurRadius,
                        y - blurRadius,
                        right + blurRadius);
            }
        }

        // DOCK GRADIENT
        if (gradientBitmap != null) {
            // On tablets the band is placed at x with top 0; on other devices it is drawn at left
            // 0 and top y.
            boolean isTablet = Utilities.isTabletDevice();
            int x;
            if (isTablet && launcher.getDeviceProfile().isHotseatOnLeft()) {
                x = 0;
            } else {
                // For example, width 1200 with no padding and scrimMargin 16 gives x = 1184.
                x = (int) (right - scrimMargin);
            }
            canvas.drawBitmap(gradientBitmap, isTablet ? x : 0, isTablet ? 0 : y, scrimPaint);
        }

        // DOCK BLUR
        if (blurredDockBitmap != null && progress <= 1f) {
            int bitmapWidth = blurredDockBitmap.getWidth();
            int bitmapHeight = blurredDockBitmap.getHeight();
            // Hotseat content size, without its padding.
            int hotseatWidth = hotseat.getWidth() - hotseat.getPaddingLeft() - hotseat.getPaddingRight();
            int hotseatHeight = hotseat.getHeight() - hotseat.getPaddingTop() - hotseat.getPaddingBottom();
            // If the bitmap is wider in proportion than the hotseat content, maxShiftX is the
            // negative overflow, otherwise 0; for content 1000x200 and a 1400x200 bitmap, 200*1400
            // > 200*1000, so maxShiftX = -400.
            float maxShiftX =
                    hotseatHeight * bitmapWidth > bitmapHeight * hotseatWidth
                            ? (float) hotseatWidth - bitmapWidth
                            : 0f;
            bitmapMatrix.reset();
            // Scales only vertically, by insetOffset / bitmapHeight, so the strip fills the dock
            // area; the width is left as is.
            bitmapMatrix.setScale(1f, insetOffset / bitmapHeight);
            // With progress 0.5 and maxShiftX -400 the strip moves 200 px left; its top sits at y.
            bitmapMatrix.postTranslate(progress * maxShiftX, y);
            // With the DST_OVER mode set in updateDockBlur, the strip only fills pixels that the
            // shadow and band have left transparent.
            canvas.drawBitmap(blurredDockBitmap, bitmapMatrix, blurPaint);
        }
    }

    public void updateDockBlur() {
        // All three must hold; otherwise the strip is dropped and the layer disappears on the next
        // draw.
        if (Utilities.shouldBlurDock(launcher) && BlurHelper.isBlurSupported() && isBlurAllowed) {
            Bitmap bitmap = BlurHelper.getWallpaperBitmap(launcher);
            // A recycled bitmap cannot be copied, so the strip is dropped and the view redrawn.
            if (bitmap.isRecycled()) {
                blurredDockBitmap = null;
                invalidate();
                return;
            }
            // The copy is mutable and ARGB_8888, giving blurBitmap a bitmap of its own rather than
            // the wallpaper bitmap.
            Bitmap wallpaperCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BlurHelper.blurBitmap(
                    launcher,
                    wallpaperCopy,
                    settings.prefs.getInt("pages_dock_blur_strength", 50));
            if (wallpaperCopy != null) {
                DeviceProfile dp = launcher.getDeviceProfile();
                // Height of the strip behind the dock
                int stripHeight = dp.hotseatBarHeight + dp.hotseatPadding.bottom + scrimMargin;
                int bitmapWidth = wallpaperCopy.getWidth();
                int bitmapHeight = wallpaperCopy.getHeight();
                blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                // Keeps the bottom stripHeight rows; createBitmap throws if stripHeight exceeds
                // the wallpaper height.
                blurredDockBitmap =
                        Bitmap.createBitmap(
                                wallpaperCopy, 0, bitmapHeight - stripHeight, bitmapWidth, stripHeight);
            }
        } else {
            blurredDockBitmap = null;
        }
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Taken here because drawScrim needs the hotseat size for the blur strip.
        hotseat = launcher.hotseat;

        final ViewTreeObserver observer = getViewTreeObserver();
        // The bitmap sizes depend on getWidth and the hotseat size, which are known only after
        // layout.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the bitmaps are built only on the first layout after attach.
                observer.removeOnGlobalLayoutListener(this);

                // Create shadow
                float outerRadius = surfaceRadius + blurRadius;
                // The vertical bar gets square corners.
                final float cornerRadius = isVerticalBar ? 0 : surfaceRadius;
                final RectF shadowRect = new RectF();
                shadowRect.set(blurRadius, blurRadius, 2 * outerRadius + 20f - blurRadius,
                        2 * outerRadius + 20f - blurRadius);
                final float shadowBlurRadius = blurRadius;
                // Full width of the rounded shape plus 20; the bitmap is half that tall, so it
                // holds only the top half.
                final int shadowWidth = Math.round(outerRadius) * 2 + 20;
                // Top half of a rounded rect, inset by blurRadius to leave room for the halo. With
                // surfaceRadius 8 and blurRadius 12, outerRadius is 20 and the bitmap is 60x30.
                Bitmap bitmap =
                        Bitmap.createBitmap(shadowWidth, shadowWidth / 2, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                // The fill is transparent, so each draw leaves only its shadow layer; the alpha-30
                // pass adds on top of the alpha-61 pass.
                int shadowColor = Color.TRANSPARENT;
                p.setColor(shadowColor);
                p.setShadowLayer(shadowBlurRadius, 0, 0, ColorUtils.withAlpha(Color.BLACK, 61));
                c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, p);
                p.setShadowLayer(shadowBlurRadius, 0, 0, ColorUtils.withAlpha(Color.BLACK, 30));
                c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, p);
                // True for the transparent fill, so the shape itself is cleared with CLEAR,
                // leaving only the halo outside it.
                if (Color.alpha(shadowColor) < 255) {
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    p.clearShadowLayer();
                    p.setColor(Color.BLACK);
                    c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, p);
                    p.setXfermode(null);
                    p.setColor(shadowColor);
                    c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, p);
                }
                shadowBitmap = bitmap;

                // Adjust gradient image
                Bitmap gradientBitmap = null;
                int dockColor = settings.getDockBackgroundColor();
                // A white dock color means no gradient; a null gradientBitmap skips the gradient
                // in drawScrim.
                if (dockColor != Color.WHITE && isBlurAllowed) {
                    DeviceProfile dp = launcher.getDeviceProfile();
                    final boolean vertical = dp.isVerticalBarLayout();
                    final float surfaceRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
                    // Strip thickness is the hotseat height (its width in the vertical layout)
                    // plus the bottom padding plus scrimMargin.
                    int scrimHeight = (vertical ? hotseat.getWidth() : hotseat.getHeight())
                            + dp.hotseatPadding.bottom + scrimMargin;
                    // DST_OVER makes the band fill in only behind pixels already drawn.
                    scrimPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    // In the vertical layout the sides swap: scrimHeight wide and the view width
                    // tall.
                    gradientBitmap = Bitmap.createBitmap(
                            vertical ? scrimHeight : getWidth(),
                            vertical ? getWidth() : scrimHeight,
                            Bitmap.Config.ARGB_8888);
                    gradientBitmap.eraseColor(dockColor);
                    if (!isVerticalBar) {
                        RoundedBitmapDrawable d =
                                RoundedBitmapDrawableFactory.create(getResources(), gradientBitmap);
                        // Apply the corner radius; the shader is only used for a visible radius
                        if (d.getCornerRadius() != surfaceRadius) {
                            d.setCornerRadius(surfaceRadius);
                        }
                        // Rendered back into a bitmap so drawScrim can draw the rounded band with
                        // drawBitmap.
                        gradientBitmap = DrawableUtils.drawableToBitmap(d);
                    }
                }

                // The field is set only once the band is complete, and it stays null for a white
                // dock or when blur is not allowed.
                CustomScrimView.this.gradientBitmap = gradientBitmap;
                // Runs last; it builds the blur strip and invalidates the view so all three layers
                // are drawn.
                updateDockBlur();
            }
        });
    }

    @Override
    public void applyInsets(Rect insets) {
        this.insets.set(insets);
        DeviceProfile dp = launcher.getDeviceProfile();
        // Vertical bar: dockPadding widened by the side insets, with the top set to the top inset;
        // insetOffset 0 makes y = height + scrimOffset + padding.top.
        if (dp.isVerticalBarLayout()) {
            padding.set(dp.dockPadding);
            padding.bottom = 0;
            padding.left += this.insets.left;
            padding.top = this.insets.top;
            padding.right += this.insets.right;
            insetOffset = 0;
        } else {
            // Empty padding lets drawScrim use the full width; for example, bar height 200, bottom
            // inset 48 and scrimMargin 16 give insetOffset 264.
            padding.setEmpty();
            // Bottom dock: the strip height is the dock bar height plus the system inset plus the
            // margin.
            insetOffset = dp.hotseatBarHeight + insets.bottom + scrimMargin;
        }
        invalidate();
    }

    @Override
    public void updateExtractedColor() {
        // Without a custom drawer background, scrimColor keeps the value set by the base class.
        if (settings.isCustomDrawerBackgroundEnabled()) {
            int alpha = settings.getDrawerOpacity();
            // -1 selects the default alpha from resources; any other value is multiplied by 2.55
            // and truncated toward zero.
            alpha =
                    alpha == -1
                            ? getResources().getInteger(R.integer.extracted_color_gradient_alpha)
                            : (int) (alpha * 2.55);
            scrimColor =
                    ColorUtils.withAlpha(settings.getDrawerBackgroundColor(), alpha);
        }
    }

    /**
     * Fades only the blur strip, independently of setScrimAlpha.
     */
    public void setBlurAlpha(int alpha) {
        blurPaint.setAlpha(alpha);
        invalidate();
    }
}
