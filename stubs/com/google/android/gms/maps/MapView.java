// Stand-in for Google Play services maps: a plain view that draws a GoogleMap's markers around
// its camera (Web Mercator) and turns a tap into GoogleMap.clickMarker / GoogleMap.click.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new GoogleMap());
    }

    MapView(Context context, AttributeSet attrs, GoogleMap map) {
        super(context, attrs);
        this.map = map;
        map.view = this;
        setWillNotDraw(false);
        paint.setTextSize(14 * density);
    }

    void showInfo(View info) {
        removeAllViews();
        if (info != null) addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private double world() {
        return 256 * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * world();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world();
    }

    private float screenX(LatLng p) {
        return (float) (getWidth() / 2f + worldX(p.longitude) - worldX(map.getCameraPosition().target.longitude));
    }

    private float screenY(LatLng p) {
        return (float) (getHeight() / 2f + worldY(p.latitude) - worldY(map.getCameraPosition().target.latitude));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the Maps SDK, which draws map tiles, this stub fills one flat colour (one for
        // normal, another for every other type) and draws each marker as a dot with its title.
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? 0xFFE8E6DF : 0xFF4F6B45);
        for (Marker m : map.getMarkers()) {
            float x = screenX(m.getPosition()), y = screenY(m.getPosition());
            paint.setColor(m.getColor());
            canvas.drawCircle(x, y, 8 * density, paint);
            if (m.getTitle() != null) {
                paint.setColor(0xFF202020);
                canvas.drawText(m.getTitle(), x + 12 * density, y + 5 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Maps SDK pans and zooms on gestures; this stub consumes every event and acts only
        // when the finger lifts, so a drag also ends as a click.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        for (Marker m : map.getMarkers()) {
            if (Math.hypot(event.getX() - screenX(m.getPosition()), event.getY() - screenY(m.getPosition())) < 24 * density) {
                map.clickMarker(m);
                return true;
            }
        }
        double wx = worldX(map.getCameraPosition().target.longitude) + event.getX() - getWidth() / 2f;
        double wy = worldY(map.getCameraPosition().target.latitude) + event.getY() - getHeight() / 2f;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world()))));
        map.click(new LatLng(lat, wx / world() * 360 - 180));
        return true;
    }
}
