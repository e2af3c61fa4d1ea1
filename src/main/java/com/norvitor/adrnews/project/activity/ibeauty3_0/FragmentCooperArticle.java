/*
 * Lists the cooperation articles taken from a CooperationInfoResponseData that the host activity
 * provides. Each article becomes one inflated row with an image and a title inside a LinearLayout.
 * The data arrives in one of two ways: onCreateView pulls it from the host through
 * GetDataCallback, or the host pushes it through setData. Tapping a row opens
 * CooperArticleActivity with the article and its content.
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
import com.norvitor.adrnews.project.data.CooperationArticleData;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.listener.FragmentSetDataInterface;
import com.norvitor.adrnews.project.listener.GetDataCallback;

import java.util.ArrayList;
import java.util.List;

public class FragmentCooperArticle extends Fragment implements FragmentSetDataInterface {
    public Context context;
    protected List<CooperationArticleData> dataList;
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
        // Reuses the cached root view after detaching it from its old parent, so rows already
        // added survive view recreation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);//从父控件中移除
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_article, container, false);
            layout = (LinearLayout) rootView.findViewById(R.id.layout);
            none = rootView.findViewById(R.id.none);
        }
        // The host activity must implement GetDataCallback, or this cast throws.
        GetDataCallback dataCallback = ((GetDataCallback) getActivity());
        // The isEmpty check stops rows from being built a second time once setData has filled
        // dataList. An empty response is simply re-applied and adds nothing.
        if (dataCallback.getData() != null && dataList.isEmpty()) {
            setData(dataCallback.getData());
        }
        return rootView;
    }

    @Override
    public void setData(Object dataCache) {
        // Replaces dataList and appends one row per article to the existing children of layout
        // without clearing them. It needs onCreateView to have run first, because it uses none and
        // layout.
        dataList = (((CooperationInfoResponseData) dataCache).getCooperationInfo()).getProArticleCooperationList();
        if (dataList.isEmpty()) {//文章集为空时显示空视图
            none.setVisibility(View.VISIBLE);
        } else {
            none.setVisibility(View.GONE);
        }
        for (final CooperationArticleData articleData : dataList) {//单个文章控件数据添加
            final String content = articleData.getContent();
            // The rows reuse the view_cooperation_video layout and are inflated without a parent,
            // so the rows get the container's default layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cooperation_video, null);
            ImageView videoImage = (ImageView) view.findViewById(R.id.imageView);
            // The image URL is the server's upload path followed by the article's image name. The
            // 16:9 default shows while the image loads and when it fails.
            Glide.with(getContext()).load("http://203.0.113.1:7030//common-file/upload/image/" + articleData.getImage())
                    .error(R.drawable.default_16_9)
                    .placeholder(R.drawable.default_16_9)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(videoImage);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(articleData.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CooperArticleActivity.class);
                    intent.putExtra("data", articleData);
                    // The content string is sent as its own extra alongside the serialized
                    // article.
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            });
            layout.addView(view);
        }
    }

}
