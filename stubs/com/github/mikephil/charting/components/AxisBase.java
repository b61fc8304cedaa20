// Stand-in for MPAndroidChart's AxisBase: keeps an axis's display settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {
    /**
     * Stored but never read here; MPAndroidChart's renderers draw by these flags.
     */
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private int textColor = Color.BLACK;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
