/*
 * Text preference whose summary shows its current value. The summary present at construction is
 * kept as a format pattern, and the entered text is substituted into it each time the summary is
 * read.
 */
package com.welraro.groundsman.payment_gateway.demo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class SummaryEditTestPreference extends EditTextPreference {

  private String mSummaryString;

  public SummaryEditTestPreference(Context context) {
    super(context);
    init();
  }

  public SummaryEditTestPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SummaryEditTestPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SummaryEditTestPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Runs after the superclass constructor, so the summary from XML is already set and must not
    // be null here. The pattern is copied once, so later changes to the base summary are not
    // picked up.
    mSummaryString = super.getSummary().toString();
  }

  @Override public CharSequence getSummary() {
    String text = getText();
    if (text == null) {
      text = "";
    }
    // Null text becomes empty. For example, the pattern "Value: %s" with the text "abc" gives
    // "Value: abc".
    return String.format(mSummaryString, text);
  }
}
