/*
 * Reads view style settings from an XML element into typed StyleAttribute entries, then applies a
 * map of them to a View by calling its setters through reflection. parseAttributes resolves the
 * element against StyleableAttrs.attributes and stores at most one entry, keyed by the setter
 * name. applyAttributes turns each key into a method name and passes the value field that matches
 * the entry's type. setValue and applyAttributes switch on the same type index, so a type must be
 * handled in both for its value to reach the view.
 */
package app.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import styleable.StyleableAttrs;
import types.ValueTypes;

// Type codes: 1 int, 2 float, 3 color, 4 color drawable, 5 string, 6 boolean, 7 dimension, 8 reference.
// ValueTypes.typeOf turns a code into its index 0..7.
public final class StyleAttribute {

    public static void applyAttributes(View view, HashMap<String, StyleAttribute> attributes) {
        Class<?> cs = view.getClass();

        for (String key : attributes.keySet()) {
            StyleAttribute attr = attributes.get(key);
            // A key from a prefixed name is used as the full method name; any other key gets "set"
            // in front, so "Alpha" becomes setAlpha.
            String name = attr.namePrefixed ? key : "set" + key;

            try {
                // getMethod finds only public methods whose parameter types match exactly, so the
                // primitive class chosen in each case must be the one the setter declares.
                switch (ValueTypes.typeOf(attr.type)) {
                    case 5:
                        cs.getMethod(name, boolean.class).invoke(view, attr.boolValue);
                        break;

                    case 1:
                    case 6:
                        cs.getMethod(name, float.class).invoke(view, attr.floatValue);
                        break;

                    case 0:
                    case 7:
                        cs.getMethod(name, int.class).invoke(view, attr.intValue);
                        break;

                    case 2:
                        cs.getMethod(name, int.class).invoke(view, attr.colorValue);
                        break;

                    case 3:
                        ColorDrawable background = new ColorDrawable();
                        background.setColor(attr.colorValue);
                        cs.getMethod(name, Drawable.class).invoke(view, background);
                        break;

                    case 4:
                        cs.getMethod(name, CharSequence.class).invoke(view, attr.stringValue);
                        break;
                }
            } catch (NoSuchMethodException e) {
                // A view without the named setter is skipped quietly, and the loop moves on to the
                // next key.
                e.getMessage();
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public String name;
    public int type;
    /**
     * When true, name is already a complete method name, and applyAttributes adds no "set" prefix.
     */
    public boolean namePrefixed = false;

    public boolean boolValue;
    public float floatValue;
    public int intValue;
    public int colorValue;
    public String stringValue;

    public StyleAttribute(String name, int type, Object value, boolean namePrefixed) {
        this.name = name;
        this.type = type;
        this.namePrefixed = namePrefixed;

        setValue(value);
    }

    public StyleAttribute(StyleAttribute attribute, Object newValue) {
        this.name = attribute.name;
        this.type = attribute.type;
        this.namePrefixed = attribute.namePrefixed;

        setValue(newValue);
    }

    /**
     * Stores value in the field that matches the type index. The cast must fit the type, or a
     * ClassCastException follows, and a null value throws when it is unboxed into the boolean,
     * float or int field.
     */
    public final void setValue(Object value) {
        switch (ValueTypes.typeOf(type)) {
            case 5:
                boolValue = (Boolean) value;
                break;

            case 1:
            case 6:
                floatValue = (Float) value;
                break;

            case 0:
            case 7:
                intValue = (Integer) value;
                break;

            case 2:
            case 3:
                colorValue = (Integer) value;
                break;

            case 4:
                stringValue = (String) value;
                break;
        }
    }

    public static void parseAttributes(Context context, XmlPullParser xmlPullParser, HashMap<String, StyleAttribute> attributeHashMap) {
        // getIndex yields positions in StyleableAttrs.attributes, so each number tested below is
        // an index into that array.
        final TypedArray values = context.obtainStyledAttributes(Xml.asAttributeSet(xmlPullParser), StyleableAttrs.attributes);

        String name = null;
        Object value = null;
        int type = 0;
        boolean namePrefixed = false;

        final int n = values.getIndexCount();

        // name, value and type are overwritten as indices arrive, so when an element sets several
        // value attributes, only the last one read is kept.
        for (int i = 0; i < n; i++) {
            int attr = values.getIndex(i);

            if (attr == 0) {
                name = values.getString(attr);
                if (name != null && name.length() > 0)
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);

            } else if (attr == 10) {
                name = values.getString(attr);
                namePrefixed = true;

            } else if (attr == 1) {
                value = values.getBoolean(attr, false);
                type = 6;

            } else if (attr == 3) {
                value = values.getColor(attr, 0);
                type = 3;

            } else if (attr == 2) {
                value = values.getColor(attr, 0);
                type = 4;

            } else if (attr == 7) {
                // getDimension already turns dp into pixels and yields a Float, so code 7 routes it
                // to a float setter.
                value = values.getDimension(attr, 0);
                type = 7;

            } else if (attr == 4) {
                value = values.getDimension(attr, 0);
                type = 7;

            } else if (attr == 5) {
                value = values.getFloat(attr, Float.NaN);
                type = 2;

            } else if (attr == 6) {
                value = values.getInteger(attr, -1);
                type = 1;

            } else if (attr == 9) {
                value = values.getString(attr);
                type = 5;

            } else if (attr == 8) {
                int res = values.getResourceId(attr, -1);
                // A plain integer is read when the attribute is not a resource reference, so -1
                // means neither form was found.
                if (res == -1) res = values.getInt(attr, -1);

                value = res;
                type = 8;
            }
        }

        // Nothing is stored unless both a name and a value were read, so a string attribute that
        // reads as null adds no entry.
        if (name != null && value != null)
            attributeHashMap.put(name, new StyleAttribute(name, type, value, namePrefixed));

        values.recycle();
    }
}
