/*
 * Exposes the generated styleable array under one constant, so callers read attribute positions
 * from it.
 */
package styleable;

import com.cyravex.saba.zhongwen.R;

/**
 * The attributes app.style.StyleAttribute.parseAttributes reads, in index order (see
 * res/values/attrs.xml).
 */
public final class StyleableAttrs {
    public static final int[] attributes = R.styleable.StyleAttribute;
}
