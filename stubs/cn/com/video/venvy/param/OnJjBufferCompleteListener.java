// Stand-in for the Venvy video SDK's OnJjBufferCompleteListener (cn.com.video.venvy.param), which no package
// registry serves. JjVideoView calls it when buffering ends (what is MediaPlayer.MEDIA_INFO_BUFFERING_END).
package cn.com.video.venvy.param;

public interface OnJjBufferCompleteListener {

    void onJjBufferCompleteListener(int what);
}
