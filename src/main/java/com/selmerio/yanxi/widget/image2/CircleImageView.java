/*
 * ImageView that can clip its picture to a circle or a rounded rectangle, with an optional border
 * and a tinted overlay while pressed. Settings come from styleable attributes read in init and can
 * be changed later by setters. In onDraw, shape type 0 uses normal ImageView drawing; otherwise
 * the drawable becomes a bitmap, is stretched to the view size and masked to the shape on an
 * offscreen layer, and then the press overlay and border are drawn on top. onSizeChanged caches
 * the size for the drawing helpers, and onTouchEvent switches the overlay paint's alpha between
 * pressAlpha and 0.
 */
package com.selmerio.yanxi.widget.image2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.selmerio.yanxi.R;

public class CircleImageView extends ImageView {
    //作图用画笔
    private Paint paint;
    //边框线宽
    private int borderWidth;
    //边框颜色
    private int borderColor;
    //点击状态透明度
    private int pressAlpha;
    //点击状态覆盖颜色
    private int pressColor;

    //圆角度数
    private int radius;
    //图片显示形状(0:图片无变化;1:圆形;2:圆角矩形)
    private int shapeType;

    //控件宽高
    private int width, height;

    /**
     * ARGB_8888 keeps an alpha channel, so a non-bitmap drawable with transparency stays
     * transparent when it is rendered into a bitmap.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public CircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // These defaults apply when no attributes are given or one is missing; for example, radius
        // is 16 pixels, and shape 0 leaves the image unchanged.
        borderWidth = 0;
        borderColor = 0xddffffff;
        pressAlpha = 66;
        pressColor = 0x42000000;
        radius = 16;
        shapeType = 0;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            // Attributes are read by position in the CircleImageView styleable array, so their
            // order there must match indexes 0 to 5.
            borderColor = attributes.getColor(0, borderColor);
            borderWidth = attributes.getDimensionPixelOffset(1, borderWidth);
            pressAlpha = attributes.getInteger(2, pressAlpha);
            pressColor = attributes.getColor(3, pressColor);
            radius = attributes.getDimensionPixelOffset(4, radius);
            shapeType = attributes.getInteger(5, shapeType);
            attributes.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressColor);
        // setColor also sets the alpha, so alpha is zeroed afterwards; the overlay stays invisible
        // until a touch raises it.
        paint.setAlpha(0);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        setDrawingCacheEnabled(true);
        // Without this, the framework may skip onDraw for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == 0) { //图片无变化，调用父类方法
            super.onDraw(canvas);
        } else {
            Drawable drawable = getDrawable();
            // Nothing is drawn until there is an image and the view has a size, since the scaling
            // below divides by these sizes.
            if (drawable == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            Bitmap fullSizeBitmap = drawableToBitmap(drawable);
            drawShapedBitmap(canvas, fullSizeBitmap);
            // The press overlay is drawn only for clickable views.
            if (isClickable()) {
                drawPressOverlay(canvas);
            }
            drawBorder(canvas);
        }
    }

    @SuppressLint("WrongConstant")
    private void drawShapedBitmap(Canvas canvas, Bitmap bitmap) {
        Paint shapePaint = new Paint();
        shapePaint.setColor(0xffffffff);
        shapePaint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // The offscreen layer lets SRC_IN keep bitmap pixels only where the shape was painted in
        // this layer; restore() then composites the result onto the view's canvas.
        canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (shapeType == 1) {
            // The circle is centred in the view with a radius of half the width minus 1; for
            // example, width 100 and height 100 give centre (50, 50) and radius 49, and a view
            // that is not square still gets a width-based circle.
            canvas.drawCircle((width / 2), (height / 2), (width / 2) - 1, shapePaint);
        } else if (shapeType == 2) {
            canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), radius + 1, radius + 1, shapePaint);
        }
        // The transfer mode is set only after the mask is drawn, so the mask itself is painted
        // normally.
        shapePaint.setXfermode(xfermode);
        // The bitmap is stretched to fill the view exactly, without keeping its aspect ratio; for
        // example, a 200×100 bitmap in a 100×100 view gives ratios 0.5 and 1.0.
        float scaleRatioX = (float) getWidth() / bitmap.getWidth();
        float scaleRatioY = (float) getHeight() / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatioX, scaleRatioY);
        // A new scaled bitmap is created on every draw.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bitmap, 0, 0, shapePaint);
        canvas.restore();
    }

    private void drawPressOverlay(Canvas canvas) {
        if (shapeType == 1) {
            // The overlay uses the same geometry as the mask, so it covers only the shaped
            // picture.
            canvas.drawCircle((width / 2), (height / 2), (width / 2) - 1, paint);
        } else if (shapeType == 2) {
            canvas.drawRoundRect(new RectF(1, 1, width - 1, height - 1), radius + 1, radius + 1, paint);
        }
    }

    private void drawBorder(Canvas canvas) {
        // The stroke is centred on its path, so the geometry is inset by half the border width to
        // keep the border inside the view; for example, width 100 and border 4 give circle radius
        // 48.
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);
            if (shapeType == 1) {
                canvas.drawCircle((width / 2), (height / 2), (width - borderWidth) / 2, borderPaint);
            } else if (shapeType == 2) {
                // borderWidth / 2 is integer division, so a border of 5 gives an inset of 2.
                canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2,
                        getHeight() - borderWidth / 2), radius, radius, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached size is used by the circle mask, the overlay and the border circle; the
        // rounded-rectangle mask and border read getWidth and getHeight directly.
        width = w;
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press shows the overlay at pressAlpha; a move leaves it as it is; a release or
                // any other action, such as a cancel, hides it again.
                paint.setAlpha(pressAlpha);
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                paint.setAlpha(0);
                this.invalidate();
                break;
            default:
                paint.setAlpha(0);
                this.invalidate();
                break;
        }
        // Delegating to ImageView keeps its normal click handling, and its return value decides
        // whether the rest of the gesture is delivered here.
        return super.onTouchEvent(event);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable hands back its own bitmap, so no drawing is needed.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a fixed size,
        // so each side is raised to at least 2 pixels before the bitmap is created.
        intrinsicWidth = Math.max(intrinsicWidth, 2);
        intrinsicHeight = Math.max(intrinsicHeight, 2);
        try {
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, BITMAP_CONFIG);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }


    /**
     * 设置边框颜色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * 设置边框线宽
     */
    public void setBorderWidth(int borderWidth){
        // Unlike setBorderColor, this does not invalidate, so the new width shows only at the next
        // redraw; the same holds for setPressAlpha and setPressColor.
        this.borderWidth = borderWidth;
    }

    /**
     * 设置点击状态透明度
     */
    public void setPressAlpha(int pressAlpha){
        this.pressAlpha = pressAlpha;
    }

    /**
     * 设置点击状态覆盖颜色
     */
    public void setPressColor(int pressColor){
        this.pressColor = pressColor;
        // keep the current press alpha while changing the overlay color
        int alpha = paint.getAlpha();
        paint.setColor(pressColor);
        paint.setAlpha(alpha);
    }

    /**
     * 设置圆角度数
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * 设置图片显示形状
     */
    public void setShapeType(int shapeType) {
        // 0 draws as a plain ImageView, 1 as a circle, and 2 as a rounded rectangle; with any
        // other value the mask layer stays empty, so SRC_IN leaves no picture.
        this.shapeType = shapeType;
        invalidate();
    }
}
