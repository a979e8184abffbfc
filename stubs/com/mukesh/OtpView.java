// Stand-in for the mukesh OtpView (not served by Maven Central): a digit EditText drawn as one underlined box per digit.
package com.mukesh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The digit count comes from the layout attribute itemCount (4 when absent). */
public class OtpView extends AppCompatEditText {

    public interface OnOtpCompletionListener {
        void onOtpCompleted(String otp);
    }

    private final int itemCount;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList lineColors = ColorStateList.valueOf(0xFF000000);
    private OnOtpCompletionListener completionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = 4;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("itemCount".equals(attrs.getAttributeName(i))) count = attrs.getAttributeIntValue(i, count);
            }
        }
        itemCount = count;
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == itemCount && completionListener != null) {
                    completionListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        completionListener = listener;
    }

    public void setLineColor(ColorStateList colors) {
        lineColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw draws the digits as one plain run of text, so in this stub they are not
        // spread out with one digit over each line; OtpView itself draws each digit inside its own
        // box or line.
        super.onDraw(canvas);
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) itemCount;
        float y = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < itemCount; i++) {
            int[] state = i == filled ? new int[]{android.R.attr.state_selected} : new int[]{-android.R.attr.state_selected};
            linePaint.setColor(lineColors.getColorForState(state, lineColors.getDefaultColor()));
            float x = getPaddingLeft() + i * width;
            canvas.drawLine(x + width * 0.1f, y, x + width * 0.9f, y, linePaint);
        }
    }
}
