// Stand-in for the youth banner library's ImageLoader (com.youth.banner.loader), which no package
// registry serves: the app's way to draw one banner item into the ImageView the Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
