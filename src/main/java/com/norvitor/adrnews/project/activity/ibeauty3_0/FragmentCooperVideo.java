/*
 * Lists the cooperation videos taken from the CooperationInfoResponseData held by the host
 * activity. Each video becomes one row with an image and a title added to a LinearLayout. The data
 * arrives through GetDataCallback in onCreateView, or is pushed in by the host through setData.
 * Tapping a row opens CooperationRelevantActivity with the whole video list and the tapped index.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.CooperationIbdMallProductvideoData;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.listener.FragmentSetDataInterface;
import com.norvitor.adrnews.project.listener.GetDataCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentCooperVideo extends Fragment implements FragmentSetDataInterface {
    public Context context;
    protected List<CooperationIbdMallProductvideoData> dataList;
    protected LinearLayout layout;
    protected View none, rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dataList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The previously built root view is detached from its old parent and returned again, so
        // its rows are kept.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_video, container, false);
            layout = (LinearLayout) rootView.findViewById(R.id.layout);
            none = rootView.findViewById(R.id.none);
        }
        // The host must implement GetDataCallback. Rows are built here only while dataList is
        // still empty, which avoids duplicating rows when the view is recreated.
        GetDataCallback dataCallback = ((GetDataCallback) getActivity());
        if (dataCallback.getData() != null && dataList.isEmpty()) {
            setData(dataCallback.getData());
        }
        return rootView;
    }

    @Override
    public void setData(Object dataCache) {
        // Replaces dataList and appends rows to layout without removing earlier ones. none and
        // layout must already exist from onCreateView.
        dataList = ((CooperationInfoResponseData) dataCache).getCooperationInfo().getMoreVideoCooperationList();
        if (dataList.isEmpty()) {
            none.setVisibility(View.VISIBLE);
        } else {
            none.setVisibility(View.GONE);
        }
        // The list is cast to Serializable once, so every row's click handler passes the same
        // list. The cast throws if the returned List type is not Serializable.
        final Serializable serData = (Serializable) dataList;
        for (int i = 0; i < dataList.size(); i++) {
            // A final copy of the index for the click handler to capture, so each row sends its
            // own position.
            final int ii = i;
            CooperationIbdMallProductvideoData videoData = dataList.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cooperation_video, null);
            ImageView videoImage = (ImageView) view.findViewById(R.id.imageView);
            // Loads the video's image from the upload path, with the 16:9 default used both as
            // placeholder and on error.
            Glide.with(getContext()).load("http://203.0.113.1:7030/common-file/upload/image/" + videoData.getImage())
                    .error(R.drawable.default_16_9)
                    .placeholder(R.drawable.default_16_9)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(videoImage);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(videoData.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CooperationRelevantActivity.class);
                    intent.putExtra("data", serData);
                    intent.putExtra("position", ii);
                    startActivity(intent);
                }
            });
            layout.addView(view);
        }
    }
}
