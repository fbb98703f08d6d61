/*
 * Draws an image plus a white text label into a larger off-screen bitmap, and redraws it rotated
 * as readings arrive through doRotate. setImage must be called first: it loads the image, sizes
 * the buffer 225 by 90 pixels larger, and starts the redraw timer. setText then measures the label
 * against the same paint. Each accepted reading turns a shared matrix by the change from the last
 * angle, so the matrix holds the total rotation.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class SersorImgView extends ImageView implements MySersor.MySensorLisenter {
    private final int backgroub = 0x01CCCCCC;
    private Matrix matrix;
    private Paint myPaint;
    private float TextWidth;
    private float TextHeight;
    private String text = "";
    private Bitmap bitmap;
    private Bitmap BufferBitmap;
    private Canvas mCanvas;
    private boolean isHavaeImage = false;
    private float myDegress = 0;
    private Context context;
    private long start;
    private long end;
    /**
     * The extra width is split across both sides so the image has room to swing; 225 / 2 gives a
     * 112-pixel left offset by integer division.
     */
    private final int width_padding = 225;
    private final int height_padding = 90;

    public SersorImgView(android.content.Context context) {
        super(context);
        this.context = context;
        matrix = new Matrix();
        myPaint = new Paint();


    }

    public SersorImgView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        matrix = new Matrix();
        myPaint = new Paint();

    }

    public void setText(String text, float TextSize) {
        this.text = text;
        myPaint.setColor(Color.WHITE);
        myPaint.setTextSize(TextSize);
        myPaint.setAntiAlias(true);
        myPaint.setFilterBitmap(true);

        Paint.FontMetrics fm = myPaint.getFontMetrics();
        TextHeight = (float) Math.ceil(fm.descent - fm.top);

        // The label width is the sum of per-character widths, for example 10 + 12 + 10 = 32
        // pixels, and doRotate uses it to centre the text.
        float t_width[] = new float[text.length()];
        myPaint.getTextWidths(text, t_width);
        TextWidth = 0;
        for (int i = 0; i < t_width.length; i++) {
            TextWidth += t_width[i];
        }

        // These reads of bitmap require setImage to have run before setText.
        Log.e("miv：", "w:" + bitmap.getWidth());
        Log.e("miv：", "h:" + bitmap.getHeight());
        Log.e("miv：", "w1:" + TextWidth);
        Log.e("miv：", "h1:" + TextHeight);
    }

    public void setImage(int resID) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
        BufferBitmap = Bitmap.createBitmap(bitmap.getWidth() + width_padding, bitmap.getHeight() + height_padding, bitmap.getConfig());
        mCanvas = new Canvas(BufferBitmap);
        isHavaeImage = true;
        start = System.currentTimeMillis();
    }


    @Override
    protected void onDraw(Canvas cancas) {
        super.onDraw(cancas);
    }

    @Override
    public void doRotate(float x) {
        // Serializes updates to the shared matrix, canvas and angle fields.
        synchronized (this) {
            // A tenth of the reading times 90 gives degrees: x = 5 gives 45, and x = 10 gives 90.
            float myangle = (x / 10) * 90;

            Log.e("miv：", "偏角:" + myangle + "，旧：" + myDegress);

            // The first reading only sets the reference angle; small changes are ignored
            if (myDegress == 0) {
                myDegress = myangle;
                return;
            } else if (myangle - myDegress >= -4 && myangle - myDegress <= 4) {
                return;
            }

            end = System.currentTimeMillis();
            // Redraws only if more than 50 ms have passed since the last drawn frame or since
            // setImage. A skipped reading leaves myDegress unchanged, so the next change is
            // measured from the last drawn angle.
            if (end - start > 50) {

                if (isHavaeImage && (myangle >= -90 && myangle <= 90)) {
                    clear(mCanvas);
                    // Rotates by the change only, around the top centre of the buffer; going from
                    // 30 to 45 degrees adds 15.
                    matrix.postRotate(myangle - myDegress, BufferBitmap.getWidth() / 2, 0);
                    // If this angle is 0, the next reading is treated as a first reading and only
                    // resets the reference.
                    myDegress = myangle;
                    mCanvas.setMatrix(matrix);
                    mCanvas.drawBitmap(bitmap, width_padding / 2, 0, myPaint);
                    // Centres the label horizontally in the buffer and places it one text height
                    // below the image's vertical midpoint.
                    mCanvas.drawText(text, (width_padding + bitmap.getWidth() - TextWidth) / 2, bitmap.getHeight() / 2 + TextHeight, myPaint);
                    setImageBitmap(BufferBitmap);
                    invalidate();
                    start = end;
                }
            }
        }
    }

    /**
     * CLEAR mode sets every pixel to transparent, so the previous rotated frame does not show
     * under the new one.
     */
    public void clear(Canvas cancas) {
        Paint mpaint = new Paint();
        mpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cancas.drawPaint(mpaint);
    }

}
