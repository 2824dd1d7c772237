/*
 * Stand-in for the chart library's pie chart view (com.github.mikephil.charting.charts.PieChart),
 * written for this project. It keeps the data that the app gives and draws it simply in onDraw:
 * one slice per entry sized by its share of the total, in the data set's colours, each slice's
 * percentage on it, and below the pie a legend with each slice's colour and label.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public class PieChart extends View {

    private final Description description = new Description();

    private PieData data;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        int count = set.getEntryCount();

        float total = 0f;
        for (int i = 0; i < count; i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) return;

        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12f * density);
        float textHeight = textPaint.getTextSize();
        float rowHeight = textHeight * 1.5f;

        // The legend takes one row per slice under the pie; the pie fills the square left above it.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - rowHeight * count;
        float diameter = Math.min(width, height);
        if (diameter <= 0) return;
        RectF oval = new RectF(left + (width - diameter) / 2, top,
                left + (width + diameter) / 2, top + diameter);

        // Slices run clockwise from the top.
        float start = -90f;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float value = Math.max(0f, set.getEntryForIndex(i).getValue());
            if (value == 0f) continue;
            float sweep = value / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);

            double middle = Math.toRadians(start + sweep / 2);
            float radius = diameter * 0.3f;
            float x = oval.centerX() + (float) Math.cos(middle) * radius;
            float y = oval.centerY() + (float) Math.sin(middle) * radius + textHeight / 3;
            canvas.drawText(String.format(Locale.getDefault(), "%.1f %%", value / total * 100f), x, y, textPaint);
            start += sweep;
        }

        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float y = oval.bottom + rowHeight;
        for (int i = 0; i < count; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, y - textHeight * 0.8f, left + textHeight * 0.8f, y, paint);
            if (label != null) canvas.drawText(label, left + textHeight * 1.3f, y, textPaint);
            y += rowHeight;
        }
    }
}
