// Stand-in for MarqueeView: a ViewFlipper that shows the given lines one after another, sliding up,
// and reports a click on a line with its index.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener listener;

    public MarqueeView(Context context, AttributeSet attrs) {
        // Attributes set in XML for the marquee, such as interval, duration, text size or colour,
        // are ignored here, while the library reads them; this stub fixes a 3 s interval and a 0.5
        // s slide.
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void startWithList(List<? extends CharSequence> messages) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            TextView line = new TextView(getContext());
            line.setText(messages.get(i));
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, (TextView) v);
                    }
                }
            });
            addView(line, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
