/*
 * Holds a target size, 720 by 960 unless changed, and a bitmap config, and passes them with a
 * landscape flag to BitmapScaler.scaleBitmap. The builder's setters write through the static
 * setters into the single instance it holds.
 */
package com.dalnolin.mediakit.gif;

import android.graphics.Bitmap;

import com.dalnolin.mediakit.prefs.BitmapScaler;

public class ScaleOptions {
    public float outWidth = 720f;
    public float outHeight = 960f;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public Bitmap scale(Bitmap bitmap,boolean landscape){
        return BitmapScaler.scaleBitmap(bitmap, outWidth, outHeight, config, landscape);
    }

    public static void setOutWidth(ScaleOptions options, float outWidth) {
        options.outWidth = outWidth;
    }

    public static void setOutHeight(ScaleOptions options, float outHeight) {
        options.outHeight = outHeight;
    }

    public static class Builder{
        public ScaleOptions options;

        public Builder(){
            options = new ScaleOptions();
        }

        public Builder setWidth(float width){
            ScaleOptions.setOutWidth(options,width);
            return this;
        }

        public Builder setHeight(float height){
            ScaleOptions.setOutHeight(options,height);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so later setter calls on the same
         * builder still change it.
         */
        public ScaleOptions build() {
            return options;
        }
    }
}
