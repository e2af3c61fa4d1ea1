// Stand-in for the Venvy video SDK's OnJjBufferStartListener (cn.com.video.venvy.param), which no package
// registry serves. JjVideoView calls it when buffering starts (what is MediaPlayer.MEDIA_INFO_BUFFERING_START).
package cn.com.video.venvy.param;

public interface OnJjBufferStartListener {

    void onJjBufferStartListener(int what);
}
