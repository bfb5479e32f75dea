// Stand-in for the Shanyan one-key login SDK's login page look: the Builder keeps the settings it is given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    public Drawable logoImg;
    public Drawable logBtnImg;
    public String navText;
    public int numFieldOffsetY;
    public int sloganOffsetY;
    public int logBtnOffsetY;
    public int privacyBaseColor;
    public int privacyLinkColor;
    public String logBtnText;
    public View customView;
    public boolean customViewFinishes;
    public boolean customViewType;
    public ShanYanCustomInterface customViewListener;

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setLogoImgPath(Drawable drawable) {
            config.logoImg = drawable;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            config.logBtnImg = drawable;
            return this;
        }

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            config.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            config.privacyBaseColor = baseColor;
            config.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            config.customView = view;
            config.customViewFinishes = isFinish;
            config.customViewType = type;
            config.customViewListener = listener;
            return this;
        }

        /**
         * This returns the Builder's one config rather than a new object, so setters called after
         * build still change it; OneKeyLoginManager stores it but reads none of its fields.
         */
        public ShanYanUIConfig build() {
            return config;
        }
    }
}
