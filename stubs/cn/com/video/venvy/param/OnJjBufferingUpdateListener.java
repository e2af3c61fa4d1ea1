// Stand-in for the Venvy video SDK's OnJjBufferingUpdateListener (cn.com.video.venvy.param), which no package
// registry serves. JjVideoView calls it when the buffered share of the video changes (percent 0..100).
package cn.com.video.venvy.param;

public interface OnJjBufferingUpdateListener {

    void onJjBufferingUpdate(int percent);
}
