/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist;
 * a vertical axis, left or right. Without a set range it leaves 10 % of the data range free
 * above and below.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private boolean drawTopYLabelEntry = true;

    public YAxis(AxisDependency side) {
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    @Override
    public float[] range(float dataMin, float dataMax) {
        float span = Math.abs(dataMax - dataMin);
        if (span == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
            span = 2f;
        }
        return super.range(dataMin - span * 0.1f, dataMax + span * 0.1f);
    }
}
