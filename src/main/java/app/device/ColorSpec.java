/*
 * Holds three general fields whose meaning depends on the constructor used: package info with an
 * expected signature hash and a mode, callback names with a flag, or a shader or color state list
 * with a color. verifySignature hashes each signature of the package and compares the hash with
 * the expected key, reporting the first mismatch. fromXml parses a color resource whose root tag
 * is gradient or selector. It returns a spec carrying either a gradient shader or a
 * ColorStateList, and hasStatefulColor applies to the latter.
 */
package app.device;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.R;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;

import app.nativead.ErrorLogger;
import deviceid.DeviceIdProvider;
import launch.LaunchRecord;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorSpec {
    static final String CALLBACK_ON_LOOK = "onLookedCallBack";
    static final String CALLBACK_ON_PAYED = "onPayedCallBack";
    public final Object source;
    public final Object key;
    public int mode;

    /**
     * source is the package info, key is the expected signature hash, and mode is the given mode.
     */
    public ColorSpec(PackageInfo packageInfo, int mode, String expectedKey) {
        this.source = packageInfo;
        this.mode = mode;
        this.key = expectedKey;
    }

    public static ColorSpec create(String method, boolean ad) {
        // This resolves to the String, int, String constructor: key becomes the pay callback name,
        // source becomes method, and mode is 0 when ad is true and -1 otherwise.
        return new ColorSpec(CALLBACK_ON_PAYED, ad ? 0 : -1, method);
    }

    public ColorSpec(Shader shader, ColorStateList stateList, int color) {
        this.source = shader;
        this.key = stateList;
        this.mode = color;
    }

    /**
     * Here key is the first argument and source the callback name, the reverse of the order in
     * which they are passed.
     */
    public ColorSpec(String key, int size, String callbackName) {
        this.key = key;
        source = callbackName;
        mode = size;
    }

    /**
     * key is always the look callback name; mode is 1 when ad is true and 0 otherwise.
     */
    public ColorSpec(boolean ad, String callbackName) {
        this.key = CALLBACK_ON_LOOK;
        source = callbackName;
        mode = ad ? 1 : 0;
    }

    /**
     * source must be a PackageInfo, or the cast throws. True when every signature whose hash can
     * be read matches the expected key, and at least one can; false with no signatures or on a
     * mismatch.
     */
    public boolean verifySignature(LaunchRecord launchRecord) {
        PackageInfo callerPkg = (PackageInfo) source;
        Signature[] signatures = callerPkg.signatures;
        if (signatures == null || signatures.length == 0) return false;

        boolean matched = false;
        for (Signature signature : signatures) {
            String hash = DeviceIdProvider.getSignatureHash(launchRecord, signature.toByteArray());
            String expected = (String) key;
            // A signature whose hash comes back null is skipped, not treated as a mismatch. With
            // two signatures, one unreadable and one matching, the result is true; with both
            // unreadable, it is false.
            if (hash != null && !TextUtils.equals(hash, expected)) {
                ErrorLogger.report(launchRecord, "biz", "PublicKeyUnmatch",
                        "Got " + hash + ", expected " + expected);
                // The first mismatch stops the loop, so later signatures are not checked or
                // reported.
                return false;
            }
            matched |= hash != null;
        }
        return matched;
    }

    public static ColorSpec fromXml(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xmlResourceParser = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(xmlResourceParser);
        // XmlPullParser events 2 and 1 are START_TAG and END_DOCUMENT, so this skips ahead to the
        // root tag; reaching the end of the document first throws.
        int next = xmlResourceParser.next();
        while (true) {
            int event = next;
            if (event == 2 || event == 1) {
                break;
            }
            next = xmlResourceParser.next();
        }
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xmlResourceParser.getName();
        // 65535 marks an unknown root tag and leads to the default branch, which throws.
        char tag = 65535;
        if (name.equals("gradient")) {
            tag = 0;
        } else if (name.equals("selector")) {
            tag = 1;
        }
        switch (tag) {
            case 0:
                String gradientName = xmlResourceParser.getName();
                if (!gradientName.equals("gradient")) {
                    throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
                }
                // The styled array is recycled after the attributes are read, so it must not be
                // used after that.
                TypedArray obtainAttributes = TypedArrayUtils.obtainAttributes(resources, theme, attrs, R.styleable.GradientColor);
                // Each attribute is read only when it is present in the raw XML; an absent one
                // stays 0. The indices follow the attribute order in R.styleable.GradientColor.
                float startX = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? obtainAttributes.getFloat(8, 0.0f) : 0.0f;
                float startY = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? obtainAttributes.getFloat(9, 0.0f) : 0.0f;
                float endX = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? obtainAttributes.getFloat(10, 0.0f) : 0.0f;
                float endY = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? obtainAttributes.getFloat(11, 0.0f) : 0.0f;
                float centerX = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? obtainAttributes.getFloat(3, 0.0f) : 0.0f;
                float centerY = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? obtainAttributes.getFloat(4, 0.0f) : 0.0f;
                int gradientType = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? obtainAttributes.getInt(2, 0) : 0;
                int startColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? obtainAttributes.getColor(0, 0) : 0;
                // Whether a center color is given decides between the three-color and two-color
                // fallback below.
                boolean hasCenterColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
                int centerColor = 0;
                if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                    centerColor = obtainAttributes.getColor(7, 0);
                }
                int endColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? obtainAttributes.getColor(1, 0) : 0;
                int tileModeValue = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? obtainAttributes.getInt(6, 0) : 0;
                float gradientRadius = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? obtainAttributes.getFloat(5, 0.0f) : 0.0f;
                obtainAttributes.recycle();
                // The item tags are the direct children of gradient, one level deeper than the
                // gradient tag.
                int innerDepth = xmlResourceParser.getDepth() + 1;
                ArrayList offsets = new ArrayList(20);
                ArrayList colors = new ArrayList(20);
                GradientStops stops = null;
                while (true) {
                    int event = xmlResourceParser.next();
                    // Event 1 is END_DOCUMENT and 3 is END_TAG, so the loop ends when the gradient
                    // tag closes or the input runs out.
                    if (event == 1) {
                        break;
                    }
                    int itemDepth = xmlResourceParser.getDepth();
                    if (itemDepth < innerDepth && event == 3) {
                        break;
                    }
                    // Items nested deeper than the direct children are ignored.
                    if (event == 2 && itemDepth <= innerDepth && xmlResourceParser.getName().equals("item")) {
                        TypedArray obtainAttributes2 = TypedArrayUtils.obtainAttributes(resources, theme, attrs, R.styleable.GradientColorItem);
                        boolean hasValue = obtainAttributes2.hasValue(0);
                        boolean hasValue2 = obtainAttributes2.hasValue(1);
                        // Each item needs both a color and an offset, or parsing fails.
                        if (!hasValue || !hasValue2) {
                            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                        int color = obtainAttributes2.getColor(0, 0);
                        float offset = obtainAttributes2.getFloat(1, 0.0f);
                        obtainAttributes2.recycle();
                        colors.add(Integer.valueOf(color));
                        offsets.add(Float.valueOf(offset));
                    }
                }
                // When any items are present, they replace the start, center and end colors
                // entirely.
                if (colors.size() > 0) {
                    stops = new GradientStops(colors, offsets);
                }
                GradientStops resolved = stops;
                if (resolved == null) {
                    resolved = hasCenterColor ? new GradientStops(startColor, centerColor, endColor) : new GradientStops(startColor, endColor);
                }
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                // A tile mode value of 1 gives REPEAT, 2 gives MIRROR, and anything else,
                // including an absent attribute, gives CLAMP.
                switch (tileModeValue) {
                    case 1:
                        tileMode = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tileMode = Shader.TileMode.MIRROR;
                        break;
                }
                switch (gradientType) {
                    case 1:
                        // A radial gradient needs a positive radius; an absent radius reads as 0
                        // and throws.
                        if (gradientRadius <= 0.0f) {
                            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                        }
                        return new ColorSpec(new RadialGradient(centerX, centerY, gradientRadius, resolved.colors, resolved.offsets, tileMode), null, 0);
                    case 2:
                        // A sweep gradient uses only the center and the stops; the start and end
                        // points and the tile mode are not used.
                        return new ColorSpec(new SweepGradient(centerX, centerY, resolved.colors, resolved.offsets), null, 0);
                    default:
                        // Type 0, an absent type, or any unknown value gives a linear gradient
                        // from the start point to the end point.
                        return new ColorSpec(new LinearGradient(startX, startY, endX, endY, resolved.colors, resolved.offsets, tileMode), null, 0);
                }
            case 1:
                ColorStateList load = ColorStateListInflaterCompat.createFromXmlInner(resources, xmlResourceParser, attrs, theme);
                // The list's default color goes into mode, and source stays null, which
                // hasStatefulColor relies on.
                return new ColorSpec(null, load, load.getDefaultColor());
            default:
                throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }

    public boolean hasStatefulColor() {
        // A null source marks a color state list spec; key is then cast to ColorStateList, and the
        // result is true only when its color varies by state.
        return source == null && key != null && ((ColorStateList) key).isStateful();
    }
}
