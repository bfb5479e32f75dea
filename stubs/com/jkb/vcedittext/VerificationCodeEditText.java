// Stand-in for vcedittext VerificationCodeEditText: an EditText for a fixed-length code that reports each
// change and reports completion when the figure count (android:maxLength, default 4) is reached.
package com.jkb.vcedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class VerificationCodeEditText extends AppCompatEditText {
    private final int figures;
    private VerificationAction.OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here the figure count comes from android:maxLength, whereas the library reads its own
        // figures attribute. The stub also draws no box or line for each figure.
        figures = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null) {
                    return;
                }
                listener.onVerCodeChanged(s, start, before, count);
                if (s.length() == figures) {
                    listener.onInputCompleted(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnVerificationCodeChangedListener(VerificationAction.OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
