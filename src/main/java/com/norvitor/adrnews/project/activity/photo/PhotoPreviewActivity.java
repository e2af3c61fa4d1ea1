/*
 * An Activity subclass that adds no behavior of its own.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.app.Activity;

public class PhotoPreviewActivity extends Activity {

}
