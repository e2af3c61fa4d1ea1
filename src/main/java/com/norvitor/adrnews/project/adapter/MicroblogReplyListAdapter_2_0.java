/*
 * Binds each top-level reply of a microblog to a row showing avatar, nickname, text, time and a
 * nested list of replies drawn by a SonReplyAdapter, and lets the user answer that row through the
 * hosting CommReplyActivity's shared reply bar. getView builds a reply request for the row and
 * stores it, the nested list, the nested list view and its adapter as tags on the row's reply
 * button. popInput reads those tags when the button is tapped, opens the bar and rewires its Send
 * and Cancel buttons. On a successful post the new reply is appended to the nested list and
 * redrawn on the spot, without reloading from the server. The sendClickable flag is shared by all
 * rows.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogDetailActivity;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddRequestData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddResponseData;
import com.norvitor.adrnews.project.data.ReplyInteractiveListData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * One row per top-level reply on a microblog detail page, with its nested replies and a button
 * that opens the activity's shared reply bar. The context passed in must be a
 * CommReplyActivity, because the constructor casts it.
 */
public class MicroblogReplyListAdapter_2_0 extends BaseListAdapter<MicroblogInteractiveItemData> {

    private List<MicroblogInteractiveItemData> list;
    private LayoutInflater mInflater;
    /**
     * Kept as CommReplyActivity so popInput can reach the shared reply bar views, the toast and
     * keyboard helpers and the no-network handler.
     */
    private CommReplyActivity context;
    private EditText et_replay;
    private RelativeLayout detail_rl;
    private int position_nu;
    private String nicname;
    /**
     * Built once in the constructor against the app's base URL and used by Send to post replies.
     */
    MicroblogNetInterface microblogNetInterface;
    NorviTorProgressDialog progress;
    /**
     * Supplies the first user id and the logged-in user's nickname and username for requests and
     * for the local copy of a posted reply.
     */
    private UserIdHelper userIdHelper;

    private LinearLayout linerlayout;

    /**
     * False while a reply request is in flight, so repeated taps on Send post only once. It is set
     * back to true on empty input, on failure and on any success reply. This one field
     * covers every row.
     */
    private boolean sendClickable=true;

    /**
     * The cast throws ClassCastException for any context that is not a CommReplyActivity. The
     * network interface, progress dialog and user helper are created once here and reused for
     * every row and every send.
     */
    public MicroblogReplyListAdapter_2_0(Context context, List<MicroblogInteractiveItemData> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = (CommReplyActivity) context;
        this.list = list;
        this.microblogNetInterface = new CommRestAdapter<MicroblogNetInterface>(context, HttpHelper.loadBaseHttpUrl(context),MicroblogNetInterface.class).create();
        this.progress = new NorviTorProgressDialog(context);
        this.userIdHelper = userIdHelper = UserIdHelper.getInstance(context);

    }

    public EditText getEt_replay() {
        return et_replay;
    }

    public void setEt_replay(EditText et_replay) {
        this.et_replay = et_replay;
    }

    public RelativeLayout getDetail_rl() {
        return detail_rl;
    }

    public void setDetail_rl(RelativeLayout detail_rl) {
        this.detail_rl = detail_rl;
    }

    public String getNicname() {
        return nicname;
    }

    public void setNicname(String nicname) {
        this.nicname = nicname;
    }

    private List<List<ReplyInteractiveListData>> replay_list = new ArrayList<>();

    /**
     * Resolves the item by position, reuses the row's ViewHolder when convertView is recycled and
     * clears its text, then binds text, avatar and nested replies. Because rows are recycled, the
     * reply request and the button tags are rebuilt on every call, so a tap acts on the item the
     * row shows now, not the one it first held.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MicroblogInteractiveItemData arli = getList().get(position);
        position_nu = position;
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.microbllog_detail_reply_item, parent, false);

            holder = new ViewHolder();

            holder.headImage = (ImageView)convertView.findViewById(R.id.headImage);//图片
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.replay=(RelativeLayout) convertView.findViewById(R.id.replay);
            holder.linearListView=(com.norvitor.adrnews.base.ui.linearlist.LinearListView) convertView.findViewById(R.id.replyLinearListView);
            holder.rl_text=(RelativeLayout) convertView.findViewById(R.id.rl_text);
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }

        // 绑定数据
        if(arli!=null&&!"".equals(arli)){
            replay_list.add(arli.getReplyInteractiveList());
        }
        holder.nickname.setText(arli.getNickname());
        holder.content.setText(arli.getInteractivecontent());
        holder.time.setText(arli.getOperatetimeStr());

        // The avatar URL is a fixed server upload path plus the item's head portrait file name;
        // the default head drawable shows while loading and on error.
        Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/tx/"+arli.getHeadportrait())
                .centerCrop().placeholder(R.drawable.video_head_iamge).error(R.drawable.video_head_iamge)
                .into(holder.headImage);
        // A new nested adapter is made on each bind over the item's reply list.
        SonReplyAdapter sonAdapter = new SonReplyAdapter(context,arli.getReplyInteractiveList());
        holder.linearListView.setAdapter(sonAdapter);

        /*
        * 回复
         */

        MicroblogReplayAddRequestData microblogReplayAddRequestData=new MicroblogReplayAddRequestData();
        // The request targets this item's id with reply floor 1 and the first stored user id; its
        // content is filled in only when Send is tapped.
        microblogReplayAddRequestData.setKnowledgeid(arli.getId());
        microblogReplayAddRequestData.setUserid(userIdHelper.getFirstUserId());
        microblogReplayAddRequestData.setReplyfloor(1);
        // The target name falls back to the phone number when the nickname is null or empty, and a
        // null phone becomes "", so an item with a null nickname and a null phone gets an empty
        // target name.
        microblogReplayAddRequestData.setReplyNnickname(nicname_phone(arli.getNickname(),arli.getPhonenumber()==null?"":arli.getPhonenumber()+""));
        microblogReplayAddRequestData.setNickname(userIdHelper.getLoginUser().getNickName());

        // Each tag uses its own resource id key, so the four values sit side by side on the button
        // and popInput can read all of them back from the tapped view.
        holder.replay.setTag(R.id.replyAddRequest,microblogReplayAddRequestData);
        holder.replay.setTag(R.id.replyContentLayout,holder.linearListView);
        holder.replay.setTag(R.id.replyList,arli.getReplyInteractiveList());
        holder.replay.setTag(R.id.replyAdapter,sonAdapter);//这里开辟缓存存到视图上
        final ViewHolder holder1 = holder;
        holder.replay.setOnClickListener(new IBeautyUserSwitchOnClickListener(context,837) {
            @Override
            public void doClick(View v) {
               // The reply button itself is passed, so popInput reads the tags as they stand at
               // the time of the tap.
               popInput(holder1.replay);
            }
        });

        return convertView;
    }

    /**
     * Shows the activity's single reply bar, focuses its edit text, opens the soft keyboard and
     * reads this row's data from the tags on replyView. Send and Cancel get new listeners on each
     * call, and a View holds one click listener, so opening the bar from another row replaces the
     * earlier row's Send target.
     */
    private void popInput(View replyView) {
        final EditText replyFloorEditText = context.getReplyFloorEditText();
        final ViewGroup replyFloorLayout = context.getReplyFloorLayout();
        TextView  sendTextView= context.getReplyFloorSend();
        TextView  cancleTextView= context.getReplyFloorCancle();

        replyFloorLayout.setVisibility(View.VISIBLE);
        // Focus is set before showSoftInput because the keyboard is only shown for the view that
        // has focus.
        replyFloorEditText.setFocusable(true);
        replyFloorEditText.setFocusableInTouchMode(true);
        replyFloorEditText.requestFocus();
        InputMethodManager inputManager =(InputMethodManager) replyFloorEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(replyFloorEditText, 0);

        final MicroblogReplayAddRequestData microblogReplayAddRequestData = (MicroblogReplayAddRequestData) replyView.getTag(R.id.replyAddRequest);
        final LinearListView replyContentLayout=(LinearListView) replyView.getTag(R.id.replyContentLayout);
        final List<ReplyInteractiveListData> sonList=(List<ReplyInteractiveListData>) replyView.getTag(R.id.replyList);

        final SonReplyAdapter tag = (SonReplyAdapter) replyView.getTag(R.id.replyAdapter);

        // The hint names the person being answered, taken from the request built in getView.
        replyFloorEditText.setHint("回复 "+microblogReplayAddRequestData.getReplyNnickname());
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose check flag is not "1" gets the detail screen's dialog instead of
                // posting. Without that dialog (null, or the 2.0 screen), the send goes ahead.
                if(!context.userDao.getLoginUser().getCheckFlag().equals("1") && context instanceof MicroblogDetailActivity && ((MicroblogDetailActivity) context).dialog!=null){
                    ((MicroblogDetailActivity) context).dialog.show();
                }
                else {
                    if (sendClickable) {
                        sendClickable = false;
                        // Whitespace-only text counts as empty: it shows a toast and re-enables
                        // Send. Non-empty text is sent as typed, without trimming.
                        if (replyFloorEditText.getText().toString().trim().equals("")) {
                            context.showToast("亲，说点儿什么再发送！");
                            sendClickable = true;
                        } else {
                            microblogReplayAddRequestData.setInteractivecontent(replyFloorEditText.getText().toString());
                            // sendClickable stays false from here until one of the callbacks below
                            // runs.
                            microblogNetInterface.replyAdd(
                                    new JsonHttpEntity<MicroblogReplayAddRequestData>(context, "all", microblogReplayAddRequestData, true),
                                    new CommCallback<MicroblogReplayAddResponseData>(context, MicroblogReplayAddResponseData.class) {
                                        @Override
                                        public void onSuccess(int statusCode, List<Header> headers, MicroblogReplayAddResponseData oRet) {

                                            // Send is re-enabled on any success reply, but only an
                                            // addFlag of 1 closes the bar, clears the text and
                                            // adds the reply; any other value leaves the bar open
                                            // with the draft kept.
                                            sendClickable = true;
                                            if (oRet.getAddFlag() == 1) {
                                                Toast.makeText(MicroblogReplyListAdapter_2_0.this.getContext(), "亲恭喜您，回复成功！", Toast.LENGTH_SHORT).show();
                                                sendClickable = true;
                                                replyFloorLayout.setVisibility(View.GONE);
                                                replyFloorEditText.setText("");
                                                MicroblogReplyListAdapter_2_0.this.context.hideInputMethod();

                                                // The local copy uses the current user's nickname,
                                                // or the username when the nickname is null or
                                                // empty, plus the target name and the sent content.
                                                ReplyInteractiveListData dataArticleReplyListItem=new ReplyInteractiveListData();
                                                dataArticleReplyListItem.setNickname(
                                                        nicname_phone(userIdHelper.getLoginUser().getNickName(),userIdHelper.getLoginUser().getUserName()));//Nickname 昵称  phone电话
                                                dataArticleReplyListItem.setReplyNickname(microblogReplayAddRequestData.getReplyNnickname());
                                                dataArticleReplyListItem.setInteractivecontent(microblogReplayAddRequestData.getInteractivecontent());
                                                sonList.add(dataArticleReplyListItem);
                                                // While the request ran, the row may have been
                                                // recycled for another item. The identity check
                                                // redraws the captured nested list view only if it
                                                // still shows this list, and it does so by setting a
                                                // new SonReplyAdapter rather than notifying the old
                                                // one.
                                                if (replyView.getTag(R.id.replyList) == sonList) {
                                                    SonReplyAdapter sonAdapter= new SonReplyAdapter(MicroblogReplyListAdapter_2_0.this.context,sonList);
                                                    replyContentLayout.setAdapter(sonAdapter);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errNo, JsonHttpHeader jsonHttpHeader, Throwable localErrInfo, RetrofitError err) {
                                            // Only errNo 100 calls doNoNetwork; every failure
                                            // re-enables Send and leaves the bar open with the
                                            // draft.
                                            if (errNo == 100) {
                                                MicroblogReplyListAdapter_2_0.this.context.doNoNetwork();
                                            }
                                            sendClickable = true;
                                        }
                                    });
                        }
                    }
                }
            }
        });
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the draft and hides the bar and keyboard; the request stored on
                // the row is left as it is.
                replyFloorEditText.setText("");
                replyFloorLayout.setVisibility(View.GONE);
                context.hideInputMethod();
            }
        });
    }


    /**
     * 此方法损是判断用户登陆账号为手机号时 没有昵称取手机号  有昵称取昵称
     */
    public String nicname_phone(String nickname,String phone){
        // Example: (null, "x") and ("", "x") both return "x", while ("Ann", "x") returns "Ann";
        // the phone is returned as given, even when null.
        if(nickname==null||("").equals(nickname)){
            return phone;
        }
        else{
            return nickname;
        }

    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    protected void resetViewHolder(ViewHolder viewHolder) {
        // Only the three text views are cleared; getView sets the avatar and the nested adapter
        // again on every bind.
        viewHolder.nickname.setText(null);
        viewHolder.content.setText(null);
        viewHolder.time.setText(null);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    public final class ViewHolder {
        public ImageView headImage;
        public TextView nickname;
        public TextView content;
        public TextView time;
        private RelativeLayout replay;
        public com.norvitor.adrnews.base.ui.linearlist.LinearListView linearListView;
        private RelativeLayout rl_text;
        private LinearLayout linearLayout;
    }
}
