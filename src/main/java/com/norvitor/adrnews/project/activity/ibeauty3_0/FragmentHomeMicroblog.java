/*
 * Case-discussion tab with three pages of FragmentMicroblog lists, a header with search and a
 * messages button, and a send button. The view is built once. On that first build, the tab creates
 * the REST interface and asks the server whether there are new messages, showing a red dot on the
 * messages icon when there are. Returning from any screen launched for a result queries the dot
 * again. A result code of 2 also switches to the first page and reloads its list.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.MicroblogMyNewsActivity;
import com.norvitor.adrnews.project.activity.MicroblogNewSendActivity_2_0;
import com.norvitor.adrnews.project.data.MicroblogNewsNumberRequestData;
import com.norvitor.adrnews.project.data.MicroblogNewsNumberResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 病例讨论：全部、精华、推荐三页 FragmentMicroblog（flag "0"、"1"、"2"），
 * 顶部有搜索和消息入口，有新消息时消息按钮上显示小红点；右下角发帖。
 */
public class FragmentHomeMicroblog extends Fragment {

    /**
     * FLAGS and TITLES are read at the same position, so they must keep the same length and order;
     * for example, page 1 gets flag "1" and title "精华".
     */
    private static final String[] FLAGS = new String[]{"0", "1", "2"};
    private static final String[] TITLES = new String[]{"全部", "精华", "推荐"};

    private View rootView;
    private ImageView news;
    private ViewPager viewPager;
    private MicroblogNetInterface netInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view is detached from its old parent and returned as it is, so the listeners,
        // pager and request below run only on the first build.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home_microblog, container, false);
        // netInterface is created only here, so getUserReferState works only after the first
        // build.
        netInterface = new CommRestAdapter<MicroblogNetInterface>(getActivity(),
                HttpHelper.loadBaseHttpUrl(getActivity()), MicroblogNetInterface.class).create();

        ((TextView) rootView.findViewById(R.id.head_text)).setText("病例讨论");
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        news = (ImageView) rootView.findViewById(R.id.news);
        rootView.findViewById(R.id.re_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回时重新查询小红点
                startActivityForResult(new Intent(getActivity(), MicroblogMyNewsActivity.class), 125);
            }
        });
        rootView.findViewById(R.id.search_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MicroblogLabelSearchActivity.class));
            }
        });

        rootView.findViewById(R.id.sendMicro).setOnClickListener(new IBeautyUserSwitchOnClickListener(getActivity(), 837) {
            @Override
            public void doClick(View v) {
                // The send screen's result comes back to onActivityResult with request code 0.
                startActivityForResult(new Intent(getActivity(), MicroblogNewSendActivity_2_0.class), 0);
            }
        });

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // With a limit of 3 and only 3 pages, every page stays alive, so the first page's fragment
        // is kept while other pages are shown.
        viewPager.setOffscreenPageLimit(FLAGS.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FragmentMicroblog.newInstance(FLAGS[position]);
            }

            @Override
            public int getCount() {
                return FLAGS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        getUserReferState();
        return rootView;
    }

    /**
     * 查询是否有新消息，有则显示小红点
     */
    public void getUserReferState() {
        MicroblogNewsNumberRequestData requestData = new MicroblogNewsNumberRequestData();
        requestData.setKnowledgetype("3");
        requestData.setOperatetype("1");
        // The user id comes from the local user database.
        requestData.setUserid(UserIdHelper.getInstance(getActivity()).getFirstUserId());
        netInterface.getUserReferState(new JsonHttpEntity<MicroblogNewsNumberRequestData>(getActivity(),
                        getString(R.string.id_getItemInfo), requestData, true),
                new CommCallback<MicroblogNewsNumberResponseData>(getActivity(), MicroblogNewsNumberResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogNewsNumberResponseData oRet) {
                        // Any flag above 0 shows the dot, and 0 or less hides it; for example,
                        // flag 3 shows it and flag 0 hides it.
                        news.setVisibility(oRet.getFlag() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dot is queried again after every returned result, whatever the request or result
        // code.
        getUserReferState();
        // 发帖成功（结果码 2）：重新加载“全部”
        if (resultCode == Activity.RESULT_FIRST_USER + 1) {
            viewPager.setCurrentItem(0);
            ((FragmentMicroblog) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")).initShareList(true);
        }
    }
}
