// Stand-in for the Venvy video SDK's OnJjOpenStartListener (cn.com.video.venvy.param), which no package
// registry serves. JjVideoView calls it when the player starts opening a video; the message is the text to show while it loads.
package cn.com.video.venvy.param;

public interface OnJjOpenStartListener {

    void onJjOpenStart(String message);
}
