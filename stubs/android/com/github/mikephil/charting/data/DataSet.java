/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist;
 * the entries of one series with its label, colour and axis.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one series' entries, label, colour and axis side, and scans the entries for the min and
 * max on every call, where MPAndroidChart caches them until the data set is told it changed.
 */
public abstract class DataSet<T extends Entry> {

    protected final List<T> mEntries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Ignores the size, unlike MPAndroidChart, which stores it for the value labels drawn on the
     * chart.
     */
    public void setValueTextSize(float size) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T e : mEntries) v = Math.min(v, e.getX());
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mEntries) v = Math.max(v, e.getX());
        return v;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T e : mEntries) v = Math.min(v, e.getY());
        return v;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mEntries) v = Math.max(v, e.getY());
        return v;
    }
}
