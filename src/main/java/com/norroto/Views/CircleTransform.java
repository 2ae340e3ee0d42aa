/*
 * An Ion transform that centre-crops a picture to a square, then paints that square through a
 * shader as a circle on a new transparent bitmap. Outside the circle, the corners stay
 * transparent.
 */
package com.norroto.Views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.koushikdutta.ion.bitmap.Transform;

/**
 * Ion transform that crops a picture to the largest centred circle.
 */
public class CircleTransform implements Transform {

    @Override
    public Bitmap transform(Bitmap source) {
        // A centre crop to the shorter side. For 200×100: size 100, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // createBitmap can return the source itself when the region covers all of it, which is why
        // the recycle below checks for that case.
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The shader paints the squared picture only where the circle covers it. The rest of the
        // ARGB_8888 bitmap stays fully transparent.
        canvas.drawCircle(r, r, r, paint);
        if (squared != source) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Ion tells results apart by this key, so every circle crop shares it.
        return "circle";
    }
}
