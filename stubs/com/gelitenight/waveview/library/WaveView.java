// Small replacement for the WaveView library (not served): water up to a level inside its shape, with a moving wave on top.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public enum ShapeType {
        /**
         * Only CIRCLE here; the library's ShapeType also has SQUARE.
         */
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Reused on every frame, so drawing while the wave animates allocates nothing.
    private final Path circle = new Path();
    private final Path wave = new Path();
    /**
     * Null until setShapeType, so nothing is clipped and the water fills the rectangle; the
     * library starts from CIRCLE.
     */
    private ShapeType shapeType;
    private int behindWaveColor = Color.LTGRAY;
    private int frontWaveColor = Color.GRAY;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private boolean showWave;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /** Sets the colours of the wave behind and of the wave in front. */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!showWave || width == 0 || height == 0) {
            return;
        }
        canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            circle.reset();
            circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        // The wave behind runs a quarter of a wavelength ahead of the one in front.
        drawWave(canvas, width, height, waveShiftRatio + 0.25f, behindWaveColor);
        drawWave(canvas, width, height, waveShiftRatio, frontWaveColor);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int width, int height, float shift, int color) {
        float waterTop = height * (1 - waterLevelRatio);
        wave.reset();
        wave.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            double angle = 2 * Math.PI * (x / (float) width + shift);
            wave.lineTo(x, waterTop + amplitudeRatio * height * (float) Math.sin(angle));
        }
        wave.lineTo(width, height);
        wave.close();
        paint.setColor(color);
        canvas.drawPath(wave, paint);
    }
}
