// Stand-in for UsetMediaContoller (cn.com.video.venvy.widget), the user's media controller of the
// Venvy video SDK, which no package registry serves. The SDK's controller (title, play/pause,
// position) with one more button, "删除", that asks the app to delete the video through its
// UserMediaContollerListener.
package cn.com.video.venvy.widget;

import android.content.Context;
import android.view.View;

import cn.com.video.venvy.param.VideoJjMediaContoller;

public class UsetMediaContoller extends VideoJjMediaContoller {

    public interface UserMediaContollerListener {
        void onDeleteMedia();
    }

    private UserMediaContollerListener listener;

    public UsetMediaContoller(Context context) {
        super(context, true);
        addBarButton("删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteMedia();
                }
            }
        });
    }

    public void setOnUserMediaContollerListener(UserMediaContollerListener listener) {
        this.listener = listener;
    }
}
