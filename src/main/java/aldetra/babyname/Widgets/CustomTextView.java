/*
 * Text view that loads its typeface from the app assets during XML inflation. It uses the
 * TextViewPlus customFont attribute, or the regular font resource when that attribute is absent or
 * empty.
 */
package aldetra.babyname.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import aldetra.babyname.R;

public class CustomTextView extends AppCompatTextView {

    /**
     * This constructor applies no asset font, so the view keeps its default typeface.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applying the font after super overrides any typeface set by the style.
        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * The font is an asset path from the customFont attribute, defaulting to font_style_regular. A
     * missing asset makes createFromAsset throw, which fails inflation.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        // A null or empty attribute value falls through to the font_style_regular resource.
        String customFont = typedArray.getString(R.styleable.TextViewPlus_customFont);

        if (customFont == null || customFont.length() <= 0) {
            customFont = getResources().getString(R.string.font_style_regular);
        }
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), customFont);
        setTypeface(typeface);
        // The TypedArray is recycled only after both reads and setTypeface, since it must not be
        // used once recycled.
        typedArray.recycle();
    }
}
