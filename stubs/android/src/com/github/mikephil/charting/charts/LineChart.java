/*
 * Stand-in for the chart library's line chart view (com.github.mikephil.charting.charts.LineChart),
 * written for this project. It keeps the data and the settings that the app gives and draws them
 * simply in onDraw: grid background, grid and axis lines, axis labels, each data set's filled area,
 * line, point circles and values, and the legend. Touch settings (drag, scale, pinch zoom) are kept;
 * the chart does not move under touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 5;
    private static final int MAX_X_STEPS = 50;
    private static final int FILL_ALPHA = 85;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is kept but never drawn in this stub, unlike the library, whose chart draws
     * its description text in a corner by default.
     */
    private final Description description = new Description();

    private LineData data;
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10f * density);
        float textHeight = textPaint.getTextSize();

        RectF content = new RectF(getPaddingLeft(), getPaddingTop() + textHeight / 2,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textHeight / 2);
        if (showsLabels(axisLeft)) content.left += textPaint.measureText("00000") + 4 * density;
        if (showsLabels(axisRight)) content.right -= textPaint.measureText("00000") + 4 * density;
        if (legend.isEnabled() && hasLabels()) content.bottom -= textHeight * 2;
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        // Value ranges over all the data sets; the left axis's minimum, once set, is the bottom.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        // When no data has been set, this stub draws axes over a 0 to 1 range, unlike the library,
        // whose chart draws only its no-data text.
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
            yMin = 0f;
            yMax = 1f;
        }
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
            if (yMax < yMin) yMax = yMin;
        }
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        if (yMax == yMin) yMax = yMin + 1f;
        Scale scale = new Scale(content, xMin, xMax, yMin, yMax);

        drawXAxis(canvas, scale, density);
        drawYAxis(canvas, axisLeft, scale, density, true);
        drawYAxis(canvas, axisRight, scale, density, false);

        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                drawDataSet(canvas, set, scale, density);
            }
        }
        if (legend.isEnabled()) drawLegend(canvas, content, density);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private boolean hasLabels() {
        if (data == null) return false;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    private void drawXAxis(Canvas canvas, Scale scale, float density) {
        if (!xAxis.isEnabled()) return;
        RectF content = scale.content;
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        while ((scale.xMax - scale.xMin) / step > MAX_X_STEPS) step *= 2;
        float first = (float) Math.ceil(scale.xMin / step) * step;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float x = first; x <= scale.xMax; x += step) {
            float px = scale.x(x);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, content.top, px, content.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                // BOTTOM_INSIDE: the labels stand inside the chart, just above its bottom edge.
                canvas.drawText(label(xAxis, x), px, content.bottom - 2 * density, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Scale scale, float density, boolean left) {
        if (!axis.isEnabled()) return;
        RectF content = scale.content;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // The y labels are always five values spaced evenly from the bottom to the top of the
        // range, unlike the library, which picks rounded steps for its labels.
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = scale.yMin + (scale.yMax - scale.yMin) * i / (Y_LABEL_COUNT - 1);
            float py = scale.y(y);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float px = left ? content.left - 4 * density : content.right + 4 * density;
                canvas.drawText(label(axis, y), px, py + textPaint.getTextSize() / 3, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float px = left ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, paint);
        }
    }

    private String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) return axis.getValueFormatter().getAxisLabel(value, axis);
        return number(value);
    }

    private static String number(float value) {
        if (value == Math.rint(value)) return String.valueOf((long) value);
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, Scale scale, float density) {
        int count = set.getEntryCount();
        if (count == 0) return;
        RectF content = scale.content;

        path.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) path.moveTo(scale.x(e.getX()), scale.y(e.getY()));
            else path.lineTo(scale.x(e.getX()), scale.y(e.getY()));
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            float baseline = scale.y(scale.yMin);
            fill.lineTo(scale.x(set.getEntryForIndex(count - 1).getX()), baseline);
            fill.lineTo(scale.x(set.getEntryForIndex(0).getX()), baseline);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, paint);
            }
        }

        if (set.getLineWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }

        if (set.isDrawCirclesEnabled() || set.isDrawValuesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            textPaint.setColor(set.getColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float radius = set.getCircleRadius() * density;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = scale.x(e.getX());
                float py = scale.y(e.getY());
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(px, py, radius, paint);
                if (set.isDrawValuesEnabled()) canvas.drawText(number(e.getY()), px, py - radius - 2 * density, textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF content, float density) {
        if (!hasLabels()) return;
        float size = textPaint.getTextSize();
        float x = content.left;
        float y = content.bottom + size * 1.5f;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
            x += size + 2 * density;
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + 3 * size;
        }
    }

    /** Maps data values to pixels inside the content area. */
    private static final class Scale {
        final RectF content;
        final float xMin, xMax, yMin, yMax;

        Scale(RectF content, float xMin, float xMax, float yMin, float yMax) {
            this.content = content;
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        float x(float value) {
            return content.left + (value - xMin) / (xMax - xMin) * content.width();
        }

        float y(float value) {
            return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
        }
    }
}
