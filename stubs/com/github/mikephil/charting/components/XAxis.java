// Stand-in for MPAndroidChart's XAxis: the horizontal axis (settings in AxisBase).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
