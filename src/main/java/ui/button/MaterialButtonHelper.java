/*
 * Builds and maintains a MaterialButton's layered background from the shape, tint, stroke, ripple
 * color, inset and elevation held in its fields. updateBackground creates the drawables and stores
 * the resulting structure in layerDrawable. getLayerShape and getShapeDrawable locate the inner,
 * outer and mask shapes inside it, and both return null until updateBackground has run.
 * updateShape, updateStroke and setRippleColor change those drawables in place. setInsets, and
 * updateShape on API 21–22, rebuild the whole background while preserving the button's padding.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.cyravex.saba.zhongwen.R;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialButtonHelper {
  /**
   * When true, the outer stroke uses the theme's colorSurface instead of transparent.
   */
  public boolean useSurfaceColor = false;
  public final MaterialButton button;
  public ShapeAppearanceModel shapeAppearance;
  public PorterDuff.Mode tintMode;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public int strokeWidth;
  public ColorStateList rippleColor;
  public boolean isBackgroundEnabled = true;

  /**
   * True on API 21 and above, where a platform RippleDrawable is used.
   */
  public static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  /**
   * True only on API 21 and 22, where updateShape rebuilds the background instead of reshaping the
   * existing drawables.
   */
  public static final boolean isLollipopMr1 =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
          && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

  public Drawable backgroundDrawable;
  public int insetTop;
  public int insetBottom;

  /**
   * On API 21+ this is the RippleDrawable, with a content layer and a mask layer. Below API 21 it
   * is a three-layer stack of outer, inner and ripple drawables.
   */
  public LayerDrawable layerDrawable;
  public int insetLeft;
  public int insetRight;
  public int elevation;
  public int minWidth;
  /**
   * When true, updateShape and setInsets skip the rebuild; updateShape then updates the existing
   * shapes in place.
   */
  public boolean suppressUpdate = false;

  public boolean needsRefresh;
  public boolean hasPendingUpdate = false;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  /**
   * Updates the shape of this button's background drawables.
   */
  public final void updateShape(ShapeAppearanceModel shapeAppearance) {
    this.shapeAppearance = shapeAppearance;

    if (isLollipopMr1 && !suppressUpdate) {
      // Rebuild the background, keeping the current padding.
      int paddingStart = ViewCompat.getPaddingStart(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = ViewCompat.getPaddingEnd(button);
      int paddingBottom = button.getPaddingBottom();
      updateBackground();
      ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
    } else {
      // The inner shape, the outer stroke shape and the mask or ripple shape each get the new
      // model. Any that do not exist yet are skipped.
      if (getLayerShape(false) != null) {
        getLayerShape(false).setShapeAppearanceModel(shapeAppearance);
      }
      if (getLayerShape(true) != null) {
        getLayerShape(true).setShapeAppearanceModel(shapeAppearance);
      }
      if (getShapeDrawable() != null) {
        getShapeDrawable().setShapeAppearanceModel(shapeAppearance);
      }
    }
  }
  /**
   * The API 21+ ripple has two layers, so this returns the mask at index 1. The three-layer stack
   * below API 21 returns the RippleDrawableCompat at index 2. Returns null before any background
   * is built.
   */
  public final Shapeable getShapeDrawable() {
    return layerDrawable != null && layerDrawable.getNumberOfLayers() > 1
        ? (layerDrawable.getNumberOfLayers() > 2
                ? (Shapeable) layerDrawable.getDrawable(2)
                : (Shapeable) layerDrawable.getDrawable(1))
        : null;
  }

  /**
   * On API 21+ the shapes sit in a two-layer stack inside the InsetDrawable at ripple layer 0.
   * Below API 21 they are direct layers of layerDrawable. Index 0 is the outer stroke shape
   * (forStroke true), and index 1 is the inner background.
   */
  public final MaterialShapeDrawable getLayerShape(boolean forStroke) {
    return layerDrawable != null && layerDrawable.getNumberOfLayers() > 0
        ? (MaterialShapeDrawable)
            (isLollipop
                    ? (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()
                    : layerDrawable)
                .getDrawable(forStroke ? 0 : 1)
        : null;
  }

  /** Sets the inset amounts for the top and bottom of the background drawable. */
  public final void setInsets(int top, int bottom) {
    // Padding shifts by the change in inset so content keeps its place relative to the background.
    // For example, paddingTop 10 with insetTop changed from 4 to 6 becomes 12. The padding is
    // reapplied even when suppressUpdate skips the rebuild.
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    int oldInsetTop = insetTop;
    int oldInsetBottom = insetBottom;
    insetBottom = bottom;
    insetTop = top;
    if (!suppressUpdate) {
      updateBackground();
    }
    ViewCompat.setPaddingRelative(
        button,
        paddingStart,
        paddingTop + top - oldInsetTop,
        paddingEnd,
        paddingBottom + bottom - oldInsetBottom);
  }

  /** Rebuilds the button's background drawables and applies the elevation. */
  public final void updateBackground() {
    // The inner shape is the tinted fill carrying the configured stroke.
    MaterialShapeDrawable innerButtonBackground = new MaterialShapeDrawable(shapeAppearance);
    innerButtonBackground.initializeElevationOverlay(button.getContext());
    DrawableCompat.setTintList(innerButtonBackground, backgroundTint);
    if (tintMode != null) {
      DrawableCompat.setTintMode(innerButtonBackground, tintMode);
    }
    innerButtonBackground.setStroke(strokeWidth, strokeColor);

    // The outer shape has a transparent fill and a stroke of the same width, in colorSurface or
    // transparent. It sits beneath the inner shape in layer order.
    MaterialShapeDrawable outerButtonBackground = new MaterialShapeDrawable(shapeAppearance);
    outerButtonBackground.setTint(Color.TRANSPARENT);
    outerButtonBackground.setStroke(
        strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

    if (isLollipop) {
      // This white shape serves as the RippleDrawable's mask, so ripples are clipped to the
      // button's shape.
      backgroundDrawable = new MaterialShapeDrawable(shapeAppearance);
      DrawableCompat.setTint(backgroundDrawable, Color.WHITE);
      ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
      LayerDrawable maskLayer =
          new LayerDrawable(new Drawable[] {outerButtonBackground, innerButtonBackground});
      Drawable wrappedDrawable = new InsetDrawable(maskLayer, insetLeft, insetTop, insetRight, insetBottom);
      RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, wrappedDrawable, backgroundDrawable);
      layerDrawable = rippleDrawable;
      button.setBackground(rippleDrawable);
    } else {
      // Below API 21 the ripple is a RippleDrawableCompat tinted with the ripple color and stacked
      // as the top layer.
      backgroundDrawable = new RippleDrawableCompat(shapeAppearance);
      ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
      DrawableCompat.setTintList(backgroundDrawable, rippleColor);
      Drawable[] layers = new Drawable[]{outerButtonBackground, innerButtonBackground, backgroundDrawable};
      layerDrawable = new LayerDrawable(layers);
      Drawable wrappedDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
      // Here the inset wraps the whole stack, whereas on API 21+ it wraps only the content inside
      // the ripple.
      button.setBackground(wrappedDrawable);
    }
    // layerDrawable now points at the new stack, so elevation and the current drawable state go to
    // its inner shape.
    MaterialShapeDrawable materialShapeDrawable = getLayerShape(false);
    if (materialShapeDrawable != null) {
      materialShapeDrawable.setElevation(elevation);
      materialShapeDrawable.setState(button.getDrawableState());
    }
  }

  /**
   * Updates the stroke width and color of the inner and outer shape drawables.
   */
  public final void updateStroke() {
    // Both shapes get strokeWidth. The outer one is updated only when the inner exists, and
    // nothing happens before a background is built.
    MaterialShapeDrawable materialShapeDrawable = getLayerShape(false);
    MaterialShapeDrawable materialOuterShapeDrawable = getLayerShape(true);
    if (materialShapeDrawable != null) {
      materialShapeDrawable.setStroke(strokeWidth, strokeColor);
      if (materialOuterShapeDrawable != null) {
        int outerStrokeColor =
            useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
        materialOuterShapeDrawable.setStroke(this.strokeWidth, outerStrokeColor);
      }
    }
  }

  public final void setRippleColor(ColorStateList rippleColor) {
    // This compares references, so an equal but distinct ColorStateList still proceeds.
    if (this.rippleColor == rippleColor) {
      return;
    }

    this.rippleColor = rippleColor;
    // The live ripple is recolored only if the current background has the expected ripple type.
    // Otherwise the new color is just stored and used by the next updateBackground.
    if (isLollipop && (button.getBackground() instanceof RippleDrawable)) {
      ((RippleDrawable) button.getBackground()).setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
    } else if (!isLollipop && (button.getBackground() instanceof RippleDrawableCompat)) {
      ((RippleDrawableCompat) button.getBackground()).setTintList(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
    }
  }

}
