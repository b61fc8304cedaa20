// Stand-in for MPAndroidChart's YAxis: a vertical axis (settings in AxisBase).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
