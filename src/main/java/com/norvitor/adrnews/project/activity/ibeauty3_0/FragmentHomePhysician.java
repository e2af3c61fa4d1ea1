/*
 * Builds a physician home screen: a header image, a tab strip bound to a view pager of pages from
 * PhyViewPagerAdapter, a popup that starts article or video uploads, and two buttons that open
 * SaveWebsiteActivity. When an upload activity reports success, the matching page reloads and a
 * yes/no dialog offers to notify the physician's contacts. Accepting starts a chain of text
 * messages sent one at a time. Each successful response in setEaseMessage advances the shared
 * index i and sends to the next entry of userList. isDeliver stays true until the chain ends or a
 * request fails. onCreate must run before the dialog or setEaseMessage are used, because it
 * creates the network interface, DAO, recipient list and request object they share.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.dialog.BaseAlertDialog;
import com.norvitor.adrnews.base.utils.DensityUtil;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ibeauty4_0.SaveWebsiteActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.UploadArticleActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.UploadVideoActivity;
import com.norvitor.adrnews.project.adapter.PhyViewPagerAdapter;
import com.norvitor.adrnews.project.data.SendTxtRequestData;
import com.norvitor.adrnews.project.data.SendTxtResponseData;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class FragmentHomePhysician extends Fragment {

    /**
     * Inflated only once and then reused whenever the view is recreated.
     */
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button button, to_wx, to_wb;
    private ImageView headBg;
    public ImageView portraitImage;
    public TextView name;
    private PhyViewPagerAdapter myPagerAdapter;
    /**
     * True while a notification chain is running. onActivityResult skips the dialog then, so a
     * second chain cannot start on top of the running one.
     */
    boolean isDeliver = false;
    private BubbleLayout bubbleLayout;
    private InterrogationNetInterface interrogationNetInterface;
    /**
     * A single request object is reused for every message of a chain, and setEaseMessage
     * overwrites its fields before each send.
     */
    private SendTxtRequestData sendTxtRequestData;
    /**
     * Recipients of the notification chain, filled by getFriends. Only each contact's max openid
     * is kept.
     */
    private List<FriendLabelBean> userList;
    private Dialog dialog;
    private UserDao userDao;
    /**
     * Index in userList of the recipient currently being sent to. It is reset to 0 when a chain
     * starts.
     */
    int i = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendTxtRequestData = new SendTxtRequestData();
        interrogationNetInterface = new CommRestAdapter<InterrogationNetInterface>(getActivity(), HttpHelper.loadBaseHttpUrlInterrogation(getActivity()), InterrogationNetInterface.class).create();
        userDao = new UserDao(getActivity());
        userList = new ArrayList<>();
        // Loads recipients at creation so the list is usually filled by the time the dialog is
        // accepted.
        getFriends();
        try {
            dialog = BaseAlertDialog.genNoTitle2BtnAlertDialog(getActivity(), "是否将您更新的内容发送给您的粉丝？", "是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Reloads contacts only when the list is still empty. getFriends appends
                    // without clearing, so calling it only on an empty list keeps recipients from
                    // being added twice.
                    if (userList.isEmpty()) {
                        getFriends();
                    }
                    if (!userList.isEmpty()) {
                        // The class name is needed because the click parameter i shadows the
                        // field. Only the first recipient is sent from here; the rest are sent
                        // from the success callback in setEaseMessage.
                        FragmentHomePhysician.this.i = 0;
                        isDeliver = true;
                        setEaseMessage(userList.get(0).getOpenidMax(), userDao.getLoginUser().getNickName() + "医生的个人主页更新了新内容", "text");
                    }
                }
            }, "否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree, listeners and adapter are built on the first call only. Later calls
        // return the same cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_physician, null);
            viewPager = (ViewPager) rootView.findViewById(R.id.main_vp_container);
            tabLayout = (TabLayout) rootView.findViewById(R.id.toolbar_tab);
            button = (Button) rootView.findViewById(R.id.add);
            headBg = (ImageView) rootView.findViewById(R.id.headBg);
            portraitImage = (ImageView) rootView.findViewById(R.id.portrait_image);
            name = (TextView) rootView.findViewById(R.id.name);
            to_wb = (Button) rootView.findViewById(R.id.to_wb);
            to_wx = (Button) rootView.findViewById(R.id.to_wx);

            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            ViewGroup.LayoutParams lp = headBg.getLayoutParams();
            // The header spans the full screen width, and its height follows the content up to
            // five times the width. On a 1080 px wide screen the height cap is 5400 px.
            lp.width = screenWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            headBg.setLayoutParams(lp);
            headBg.setMaxWidth(screenWidth);
            headBg.setMaxHeight(screenWidth * 5);

            //创建PopupWindow内容层
            bubbleLayout = (BubbleLayout) inflater.inflate(R.layout.phy_add_view, null);

            final PopupWindow popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);

            View toArticle = bubbleLayout.findViewById(R.id.toAritle);
            View toVideo = bubbleLayout.findViewById(R.id.toVideo);
            toArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), UploadArticleActivity.class);
                    // Both upload entries use request code RESULT_FIRST_USER. onActivityResult
                    // then tells article from video by the result code.
                    startActivityForResult(intent, Activity.RESULT_FIRST_USER);
                }
            });
            toVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), UploadVideoActivity.class);
                    startActivityForResult(intent, Activity.RESULT_FIRST_USER);
                }
            });

            // The bubble's width is measured once here and reused on every click to place the
            // popup.
            bubbleLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int viewWidth = bubbleLayout.getMeasuredWidth();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] location = new int[2];

                    view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

                    // Places the popup to the left of the button, 10 px away, level with the
                    // button's top. For a button at x=900 and a 300 px wide bubble, the popup
                    // opens at x=590.
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] - viewWidth - 10), (location[1]));
                }
            });
            to_wb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SaveWebsiteActivity.class);
                    // to_where is the only difference between the two buttons: 2 here and 1 for
                    // to_wx.
                    intent.putExtra("to_where", 2);
                    startActivity(intent);
                }
            });
            to_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SaveWebsiteActivity.class);
                    intent.putExtra("to_where", 1);
                    startActivity(intent);
                }
            });

            setViewPagerAdapter();
            setTabBindViewPager();
        }
        // Detaches the cached view from its previous parent, because adding a view that already
        // has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void setViewPagerAdapter() {
        // Uses the child fragment manager, so the pager's pages are nested inside this fragment.
        myPagerAdapter = new PhyViewPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(myPagerAdapter);

    }

    private void setTabBindViewPager() {
        // Binds both ways: swiping the pager selects the matching tab, and selecting a tab moves
        // the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        reflex(tabLayout);
    }

    //通过反射来修改模式下的Tab间距
    public void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                // Posting the work lets it run after layout, so text views usually have real
                // widths. The first child of the TabLayout is the strip holding one view per tab.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 50 dp, converted to pixels, is used as each tab's left and right margin.
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 50);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet. measure(0, 0)
                        // passes unspecified specs, which yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为50dp  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Sizing the tab view to the text and spacing tabs with margins, not
                        // padding, makes the indicator, which follows the tab view's width,
                        // exactly as wide as the text. For 120 px of text, each tab takes 120 px
                        // plus two margins.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code picks the page. RESULT_FIRST_USER reloads page 0's articles, and
        // RESULT_FIRST_USER + 1 reloads page 1's videos.
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_FIRST_USER) {
            myPagerAdapter.getItem(0).getArticleList(true);
            // The notify dialog is offered only when no chain is already running.
            if (dialog != null && !isDeliver) {
                dialog.show();
            }
        }
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_FIRST_USER + 1) {
            myPagerAdapter.getItem(1).getVideoList(true);
            if (dialog != null && !isDeliver) {
                dialog.show();
            }
        }

    }

    /**
     * Sends one message to userName through the interrogation service. On success it calls itself
     * for the next recipient until userList is used up. Callers must set i to userName's index
     * first.
     */
    public void setEaseMessage(String userName, String setMessage, String msgType) {
        if (userDao == null) {
            userDao = new UserDao(getActivity());
        }
        sendTxtRequestData.setTouser(userName);
        sendTxtRequestData.setMsgtype(msgType);
        // Escapes double quotes with a backslash, so say "hi" becomes say \"hi\". The recursive
        // call passes the unescaped setMessage, so each send escapes it exactly once.
        String result = setMessage.replace("\"", "\\\"");
        sendTxtRequestData.setContent(result);
        // The request carries the login user's real name, while the dialog's message text uses the
        // nickname.
        sendTxtRequestData.setDoctorName(userDao.getLoginUser().getRealName());
        sendTxtRequestData.setDoctorId(userDao.getFirstUserId());
        interrogationNetInterface.setSendTxt(new JsonHttpEntity<SendTxtRequestData>(getActivity(), "signin", sendTxtRequestData, false), new CommCallback<SendTxtResponseData>(getActivity(), SendTxtResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, SendTxtResponseData oRet) {
                // With 3 recipients, successive successes move i to 1, 2 and then 3. At 3 the
                // chain stops and isDeliver goes back to false.
                i++;
                if (i<userList.size()){
                    isDeliver=true;
                    Log.e("IGDSA",oRet.getFlag());
                    setEaseMessage(userList.get(i).getOpenidMax(),setMessage,msgType);
                }else {
                    isDeliver=false;
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // A failure ends the chain at the current recipient. Later recipients get no
                // message, and clearing isDeliver lets the dialog be offered again.
                isDeliver = false;
            }
        });
    }

    void getFriends() {
        // Takes contacts from the DemoHelper singleton and keeps only those whose state is "0".
        Map<String, EaseUser> contactsMap = DemoHelper.getInstance().getContactList();
        Iterator iter = contactsMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String userName = (String) entry.getKey();
            EaseUser user = (EaseUser) entry.getValue();
            if (user.getState().equals("0")) {
                FriendLabelBean friendLabelBean = new FriendLabelBean();
                friendLabelBean.setOpenidMax(user.getMaxOpenid());
                userList.add(friendLabelBean);
            }

        }
    }
}
