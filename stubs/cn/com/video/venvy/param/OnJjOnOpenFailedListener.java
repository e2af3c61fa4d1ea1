// Stand-in for the Venvy video SDK's OnJjOnOpenFailedListener (cn.com.video.venvy.param), which no package
// registry serves. JjVideoView calls it when the video cannot be opened (MediaPlayer error codes); return true when the app has handled it, false lets the player show its own error text.
package cn.com.video.venvy.param;

public interface OnJjOnOpenFailedListener {

    boolean onJjOpenFailed(int what, int extra);
}
