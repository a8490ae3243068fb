/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist;
 * the chart's description text. The stand-in chart draws no description, so only the enabled
 * switch is kept.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
