/*
 * Bitmap-less BitmapDrawable built only from the given context's Resources, so it draws nothing.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

public class PandingDrawable extends BitmapDrawable {

    public PandingDrawable(Context context) {
        super(context.getResources());
    }

}
