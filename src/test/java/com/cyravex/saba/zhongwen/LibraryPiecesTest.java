/*
 * Unit tests for library pieces the app uses: StyleAttribute parsing and applying view properties,
 * MaterialButtonHelper's background layers, SuppressedExceptionStrategy and ByteHasher. Inputs are
 * built directly, with Robolectric attribute sets as the XML input, and results are compared with
 * values worked out by hand.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import app.hash.ByteHasher;
import app.style.StyleAttribute;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import exception.SuppressedExceptionStrategy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;
import ui.button.MaterialButtonHelper;

public class LibraryPiecesTest extends AppTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void styleAttributeParsesDimensionsSetsThemAndCopiesSkippingAnUnknownSetter() {
        // The activity supplies the display metrics for unit conversion; xhdpi means a density of
        // 2.
        MainActivity activity = start(MainActivity.class);
        HashMap<String, StyleAttribute> attributes = new HashMap<>();
        StyleAttribute.parseAttributes(activity, attrs("textSize", "20px"), attributes);
        // The unknown property is still stored, as the third entry, and applyAttributes must skip
        // it without failing.
        StyleAttribute.parseAttributes(activity, attrs("noSuchProperty", "5px"), attributes);
        StyleAttribute.parseAttributes(activity, (XmlPullParser) Robolectric.buildAttributeSet().addAttribute(R.attr.styleProperty, "translationX")
                .addAttribute(R.attr.stylePropertyLengthDp, "10dp").build(), attributes);
        TextView view = new TextView(activity);
        StyleAttribute.applyAttributes(view, attributes);
        assertEquals(3, attributes.size());
        // setTextSize takes sp: 20 is 40 pixels at xhdpi, as 10dp is 20.
        assertEquals(40f, view.getTextSize(), 0.01f);
        assertEquals(20f, view.getTranslationX(), 0.01f);

        HashMap<String, StyleAttribute> setters = new HashMap<>();
        StyleAttribute.parseAttributes(activity, (XmlPullParser) Robolectric.buildAttributeSet().addAttribute(R.attr.styleSetter, "setText")
                .addAttribute(R.attr.stylePropertyString, "a").build(), setters);
        // The copy constructor keeps the setter but replaces its string, so "b" is applied instead
        // of "a".
        setters.put("setText", new StyleAttribute(setters.get("setText"), "b"));
        StyleAttribute.applyAttributes(view, setters);
        assertEquals("b", view.getText().toString());
    }

    private static XmlPullParser attrs(String property, String dimension) {
        // Builds a set naming one property with a dimension value, as the style XML would.
        return (XmlPullParser) Robolectric.buildAttributeSet().addAttribute(R.attr.styleProperty, property)
                .addAttribute(R.attr.stylePropertyDimension, dimension).build();
    }

    @Test
    public void materialButtonHelperBuildsShapesStrokeRippleAndInsets() {
        MaterialButton button = new MaterialButton(start(MainActivity.class));
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 8f).build();
        MaterialButtonHelper helper = new MaterialButtonHelper(button, shape);
        // The background is a RippleDrawable over the shape layers; later colour changes must keep
        // this same instance.
        helper.updateBackground();
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(shape, helper.getLayerShape(false).getShapeAppearanceModel());
        assertSame(shape, helper.getLayerShape(true).getShapeAppearanceModel());
        ShapeAppearanceModel round = shape.toBuilder().setAllCorners(CornerFamily.ROUNDED, 20f).build();
        // updateShape must push the new model to the false layer and to the main shape drawable.
        helper.updateShape(round);
        assertSame(round, helper.getLayerShape(false).getShapeAppearanceModel());
        assertSame(round, helper.getShapeDrawable().getShapeAppearanceModel());
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.BLUE);
        // updateStroke copies the public fields set just above into the layer.
        helper.updateStroke();
        assertEquals(3f, helper.getLayerShape(false).getStrokeWidth(), 0f);
        assertEquals(Color.BLUE, helper.getLayerShape(false).getStrokeColor().getDefaultColor());
        helper.setRippleColor(ColorStateList.valueOf(Color.RED));
        // setRippleColor must change the existing ripple rather than build a new background.
        assertSame(ripple, button.getBackground());
        // The ripple colour is read by reflection from the constant state's mColor field.
        ColorStateList color = ReflectionHelpers.getField(ripple.getConstantState(), "mColor");
        assertEquals(Color.RED, color.getDefaultColor());
        button.setPadding(0, 12, 0, 12);
        helper.insetTop = 4;
        helper.insetBottom = 4;
        // Old insets are removed and new ones added: top 12 − 4 + 10 = 18, bottom 12 − 4 + 1 = 9.
        helper.setInsets(10, 1);
        assertEquals(18, button.getPaddingTop());
        assertEquals(9, button.getPaddingBottom());
    }

    @Test
    public void suppressedExceptionStrategyAddsSecondToFirstAndRefusesNull() {
        SuppressedExceptionStrategy strategy = new SuppressedExceptionStrategy();
        Exception first = new Exception("first");
        Exception second = new Exception("second");
        // After this call, first must hold second as its only suppressed exception.
        strategy.a(first, second);
        assertArrayEquals(new Throwable[]{second}, first.getSuppressed());
        ((kotlin.internal.PlatformImplementations) strategy).addSuppressed(second, first);
        // Called through the PlatformImplementations type, addSuppressed works the same way in
        // reverse.
        assertArrayEquals(new Throwable[]{first}, second.getSuppressed());
        // A null second argument must raise NullPointerException.
        assertThrows(NullPointerException.class, () -> strategy.a(first, null));
    }

    @Test
    public void byteHasherMixesEachByteAsItsFormulasSay() {
        ByteHasher hasher = new ByteHasher();
        int[] expected = new int[3];
        // Each ASCII byte of "123456789" updates three words: a CRC step on the byte, a
        // multiply-add on the second word using the low byte of the first, and a CRC step on the
        // third fed the top byte of the second.
        for (byte b : "123456789".getBytes(StandardCharsets.US_ASCII)) {
            hasher.update(b);
            expected[0] = crcStep(expected[0], b);
            // int arithmetic wraps on overflow, giving the modulo-2^32 result expected from the
            // hasher.
            expected[1] = (expected[1] + (expected[0] & 0xFF)) * 134775813 + 1;
            expected[2] = crcStep(expected[2], (byte) (expected[1] >> 24));
        }
        // hasher.state must hold exactly these three words.
        assertArrayEquals(expected, hasher.state);
    }

    // Reflected CRC-32 (0xEDB88320), one bit at a time, no inversion.
    private static int crcStep(int crc, byte b) {
        // & 0xFF keeps a negative byte from sign-extending into the upper bits.
        crc ^= b & 0xFF;
        // Shifts right without sign and XORs the polynomial whenever the dropped bit was 1.
        for (int k = 0; k < 8; k++) crc = (crc >>> 1) ^ ((crc & 1) != 0 ? 0xEDB88320 : 0);
        return crc;
    }
}
