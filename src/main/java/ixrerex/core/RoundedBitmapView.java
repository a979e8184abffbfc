/*
 * Shows a bitmap scaled uniformly and centred in the view with rounded corners, by filling a
 * rounded rectangle with a BitmapShader instead of drawing the bitmap itself. setBitmap stores the
 * bitmap size and radius, rebuilds the bitmap-to-view matrix and puts the shader on the shared
 * paint. onMeasure uses the stored size to keep the aspect ratio, onSizeChanged rebuilds the
 * matrix for the new size, and onDraw draws bounds through that matrix.
 */
package ixrerex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public class RoundedBitmapView extends View {
    public RectF bounds;
    public float cornerRadius;
    public int bitmapHeight = 0;
    public int bitmapWidth = 0;
    public Matrix matrix;
    public Paint paint;
    public BitmapShader shader;

    public RoundedBitmapView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
    }

    public final void updateMatrix() {
        this.matrix = new Matrix();
        // Bounds are in bitmap pixels, the same space the shader samples in, so the rect covers
        // exactly the image.
        this.bounds = new RectF(0.0f, 0.0f, this.bitmapWidth, this.bitmapHeight);
        // CENTER scales by the smaller ratio and centres: a 200x100 bitmap in a 300x300 view
        // scales by 1.5 to 300x150 and is offset 75 down.
        this.matrix.setRectToRect(this.bounds, new RectF(0.0f, 0.0f, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The matrix scales the rect and the shader together, so cornerRadius is measured in
        // bitmap pixels and grows or shrinks with the image.
        canvas.concat(this.matrix);
        RectF rectF = this.bounds;
        float radius = this.cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, this.paint);
        canvas.restore();
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // A dimension is free when it is AT_MOST or UNSPECIFIED
        boolean widthFree = widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.UNSPECIFIED;
        boolean heightFree = heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED;
        int width = this.bitmapWidth;
        if (width != 0 && this.bitmapHeight != 0) {
            float aspectRatio = (float) width / this.bitmapHeight;
            // Width is known and height may be chosen, so height follows the ratio: a 400x200
            // bitmap with width 300 gives height 150, and the cast truncates any fraction.
            if (widthSize != 0 && heightFree && aspectRatio != 1.0f) {
                heightSize = (int) (widthSize / aspectRatio);
            } else if (widthFree && heightSize != 0 && aspectRatio != 1.0f) {
                widthSize = (int) (heightSize * aspectRatio);
            }
        }
        // Both sizes are passed as EXACTLY so the base measurement keeps them unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY));
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMatrix();
    }

    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap, 0.0f);
    }

    public void setBitmap(Bitmap bitmap, float cornerRadius) {
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.cornerRadius = cornerRadius;
        updateMatrix();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.shader = bitmapShader;
        this.paint.setShader(bitmapShader);
        // Layout is requested because the new bitmap's aspect ratio can change the measured size.
        requestLayout();
        invalidate();
    }
}
