/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist;
 * one point: x and y.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
