/*
 * Builds a title bar entirely in code. The constructor reads seven styled attributes and adds a
 * square back icon at the left and a single-line centred title. At the right it adds either an
 * icon or a text label, never both visible. The back icon defaults to a chevron drawn in the title
 * colour. Its clicks go to an optional listener that can be set after construction, and setMidText
 * replaces the title later.
 */
package com.welsalia.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsalia.comm.R$styleable;

/**
 * Screen title bar: a back icon on the left, a centred title and an optional right icon or
 * text, all built in code from the hl_* attributes.
 */
public class HeaderLayout extends RelativeLayout {

    /** Indices into {@link R$styleable#attrIds}. */
    private static final int ATTR_LEFT_ICON = 0;
    private static final int ATTR_LEFT_ICON_VISIBLE = 1;
    private static final int ATTR_MID_TEXT = 2;
    private static final int ATTR_MID_TEXT_COLOR = 3;
    private static final int ATTR_RIGHT_ICON = 4;
    private static final int ATTR_RIGHT_TEXT = 5;
    /**
     * These indexes are positions in attrIds, so they must follow that array's order or each read
     * returns another attribute.
     */
    private static final int ATTR_RIGHT_TEXT_COLOR = 6;

    public interface OnLeftImageViewClickListener {
        void onClick();
    }

    private final ImageView leftImageView;
    private final TextView midTextView;
    private final ImageView rightImageView;
    private final TextView rightTextView;
    /**
     * Read at click time, so a listener set after construction takes effect. While it is null, the
     * back icon's click does nothing.
     */
    private OnLeftImageViewClickListener leftClickListener;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.attrIds);
        Drawable leftIcon = a.getDrawable(ATTR_LEFT_ICON);
        boolean leftVisible = a.getBoolean(ATTR_LEFT_ICON_VISIBLE, true);
        String midText = a.getString(ATTR_MID_TEXT);
        int midTextColor = a.getColor(ATTR_MID_TEXT_COLOR, Color.parseColor("#16171D"));
        Drawable rightIcon = a.getDrawable(ATTR_RIGHT_ICON);
        String rightText = a.getString(ATTR_RIGHT_TEXT);
        int rightTextColor = a.getColor(ATTR_RIGHT_TEXT_COLOR, Color.parseColor("#16171D"));
        // Recycled right after reading, which is why every attribute value is copied into a local
        // first.
        a.recycle();

        // dp rounds to whole pixels. At density 3.0 the padding is 36 px and iconSize is 132 px,
        // leaving a 60 px square for each icon's content.
        int padding = dp(12);
        int iconSize = dp(44);

        leftImageView = new ImageView(context);
        leftImageView.setPadding(padding, padding, padding, padding);
        leftImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The fallback chevron takes the title colour, so it matches the text, and has a 2 dp
        // stroke.
        leftImageView.setImageDrawable(leftIcon != null ? leftIcon : new BackArrowDrawable(midTextColor, dp(2)));
        leftImageView.setContentDescription("返回");
        leftImageView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(iconSize, iconSize);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);

        midTextView = new TextView(context);
        midTextView.setTextColor(midTextColor);
        midTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        midTextView.setGravity(Gravity.CENTER);
        midTextView.setSingleLine(true);
        midTextView.setEllipsize(TextUtils.TruncateAt.END);
        midTextView.setText(midText);
        LayoutParams midParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        midParams.addRule(CENTER_IN_PARENT);
        // Equal margins of one icon width on both sides keep the title clear of the icons while it
        // stays centred. A title too long for the gap is cut with an ellipsis.
        midParams.leftMargin = iconSize;
        midParams.rightMargin = iconSize;
        addView(midTextView, midParams);

        rightImageView = new ImageView(context);
        rightImageView.setPadding(padding, padding, padding, padding);
        rightImageView.setImageDrawable(rightIcon);
        rightImageView.setVisibility(rightIcon != null ? View.VISIBLE : View.GONE);
        LayoutParams rightIconParams = new LayoutParams(iconSize, iconSize);
        rightIconParams.addRule(ALIGN_PARENT_RIGHT);
        rightIconParams.addRule(CENTER_VERTICAL);
        addView(rightImageView, rightIconParams);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setText(rightText);
        // The right icon and the right text both align to the parent's right edge. The text
        // therefore shows only when it is non-empty and there is no icon, so an icon wins when
        // both are set.
        rightTextView.setVisibility(TextUtils.isEmpty(rightText) || rightIcon != null ? View.GONE : View.VISIBLE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightTextParams);

        // A minimum height set in the layout is kept; otherwise the bar is at least one icon tall.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(iconSize);
        }
    }

    public void setMidText(String text) {
        midTextView.setText(text);
    }

    public void setOnLeftImageViewClickListener(OnLeftImageViewClickListener listener) {
        this.leftClickListener = listener;
    }

    private int dp(int value) {
        // applyDimension returns a float, and Math.round takes the nearest pixel, e.g. 44 dp at
        // density 2.75 is 121 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * The default back icon: a left-pointing chevron stroked in the title colour.
     */
    private static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        /**
         * Round caps and joins soften the two ends and the tip of the stroke.
         */
        BackArrowDrawable(int color, int strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // The chevron is placed in fractions of the bounds. In a 60 by 60 box it runs from
            // (39, 12) to the tip at (18, 30) and back to (39, 48).
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            path.reset();
            path.moveTo(b.left + w * 0.65f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.65f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            // invalidateSelf asks the host view to redraw with the changed paint.
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Only the stroke is painted and the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
