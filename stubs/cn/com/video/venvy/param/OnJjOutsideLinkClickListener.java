// Stand-in for the Venvy video SDK's OnJjOutsideLinkClickListener (cn.com.video.venvy.param), which
// no package registry serves. The SDK calls it when the user opens or closes an outside link shown
// over the video; JjVideoView keeps it, and this stand-in shows no outside links.
package cn.com.video.venvy.param;

public interface OnJjOutsideLinkClickListener {

    void onJjOutsideLinkClick(String linkUrl);

    /** Newer SDK callback; listeners written for the older SDK do not implement it. */
    default void onJjOutsideLinkClose() {
    }
}
