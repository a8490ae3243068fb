/*
 * Defines the two callbacks a close button fires: one with a component number, and one with an
 * updated list of AssessmentImages.
 */
package com.welraro.groundsman.multiple_image_list.view.interfaces;

import com.welraro.groundsman.self_assessment.AssessmentImages;

import java.util.ArrayList;

public interface OnCloseBtnClickListener {
    void onClose(int component);
    void onUpdate(ArrayList<AssessmentImages> assessmentImagesArrayList);
}
