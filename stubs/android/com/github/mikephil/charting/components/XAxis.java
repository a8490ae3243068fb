/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist;
 * the horizontal axis. Its labels sit at the whole x values, where the app puts its points.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private float labelRotationAngle;

    public void setPosition(XAxisPosition pos) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    /** One label at each whole x in the range (the points' positions), when there are few enough. */
    @Override
    public float[] labelPositions(float min, float max) {
        int first = (int) Math.ceil(min);
        int last = (int) Math.floor(max);
        int count = last - first + 1;
        if (count < 1 || count > Math.max(mLabelCount, 25)) {
            return super.labelPositions(min, max);
        }
        float[] out = new float[count];
        for (int i = 0; i < count; i++) out[i] = first + i;
        return out;
    }
}
