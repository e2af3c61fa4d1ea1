/*
 * Callback receiving an incremental rotation angle together with two float coordinates.
 */
package com.norvitor.adrnews.base.ui.photoview;

interface OnRotateListener {
  void onRotate(float deltaAngle, float fX, float fY);
}
