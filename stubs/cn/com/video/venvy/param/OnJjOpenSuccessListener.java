// Stand-in for the Venvy video SDK's OnJjOpenSuccessListener (cn.com.video.venvy.param), which no package
// registry serves. JjVideoView calls it when the video has opened and playback begins.
package cn.com.video.venvy.param;

public interface OnJjOpenSuccessListener {

    void onJjOpenSuccess();
}
