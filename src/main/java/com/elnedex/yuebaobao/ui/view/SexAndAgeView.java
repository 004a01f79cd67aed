/*
 * Shows a sex symbol and an age in one coloured text.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The sex symbol and age of a user, e.g. "♀ 22": blue for men ("1"), pink for women ("2").
 */
public class SexAndAgeView extends TextView {

    public SexAndAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSexAndAge(String sex, String age) {
        // Only "2" counts as female; "1", null or any other value gives ♂ and blue. With sex "2"
        // and an empty age the text is just "♀".
        String symbol = "2".equals(sex) ? "♀" : "♂";
        setText(TextUtils.isEmpty(age) ? symbol : symbol + " " + age);
        setTextColor("2".equals(sex) ? 0xFFFF6EA8 : 0xFF4A9BFF);
    }
}
