/*
 * Binds each interactive comment on a medicine detail screen to a list row showing nickname,
 * content, time, avatar and a nested list of replies drawn by a MedicineReplyAdapter inside a
 * LinearListView. In getView, each row's reply area is tagged with a prebuilt request bean, the
 * nested list view, the reply list and its adapter. A tap on that area calls popInput, which opens
 * the activity's single shared reply input and wires its send and cancel buttons to that row's
 * tags. Send posts the reply through MedicineNetInterface, and on success appends it locally and
 * redraws the nested list. One sendClickable flag, shared by all rows, blocks a second send while
 * one is pending.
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
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.MedicineDetailActivity;
import com.norvitor.adrnews.project.data.MedicineIbdKcInteractiveBean;
import com.norvitor.adrnews.project.data.MedicineReplayResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.MedicineNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MedicineDetaileAdapter extends BaseListAdapter<MedicineIbdKcInteractiveBean> {

    private LayoutInflater mInflater;
    /**
     * Typed as the activity because popInput and the callbacks use its reply-floor widgets, toast,
     * keyboard and network helpers; the constructor cast throws ClassCastException for any other
     * Context.
     */
    private MedicineDetailActivity context;
    private List<MedicineIbdKcInteractiveBean> list;
    private EditText et_replay;
    /**
     * Retrofit service built once per adapter from the base URL that HttpHelper loads; used only
     * for posting replies.
     */
    MedicineNetInterface medicineNetInterface;
    NorviTorProgressDialog progress;
    private UserIdHelper userIdHelper;
    private RelativeLayout detail_rl;
    private LinearLayout linerlayout;
    private String nicname;
    private int position_nu;
    /**
     * Shared by every row, so only one reply can be in flight at a time. It is set back to true on
     * empty input, on any server response and on failure, but not by cancel.
     */
    private boolean sendClickable = true;
    private List<List<MedicineIbdKcInteractiveBean>> replay_list=new ArrayList();

    /**
     * The given list goes to the base adapter, which getView reads through getList(); the context
     * must be a MedicineDetailActivity.
     */
    public MedicineDetaileAdapter(Context context, List<MedicineIbdKcInteractiveBean> TopicResponseDataItem) {
        super(context, TopicResponseDataItem);
        this.mInflater = LayoutInflater.from(context);
        this.context = (MedicineDetailActivity) context;
        this.list = TopicResponseDataItem;
        this.medicineNetInterface = new CommRestAdapter<MedicineNetInterface>(context, HttpHelper.loadBaseHttpUrl(context), MedicineNetInterface.class)
                .create();
        this.progress = new NorviTorProgressDialog(context);
        // The UserIdHelper singleton supplies the current user id and login user that each reply
        // request and local reply item use.
        userIdHelper = userIdHelper = UserIdHelper.getInstance(context);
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
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MedicineIbdKcInteractiveBean arli = getList().get(position);
        position_nu=position;
        ViewHolder holder;
        // A new row is inflated and its views are looked up once and cached in the tag. A recycled
        // row reuses that holder and first has its three text fields cleared.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.microbllog_detail_reply_item, parent, false);
            holder = new ViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reply = (TextView) convertView.findViewById(R.id.reply);
            holder.replay=(RelativeLayout) convertView.findViewById(R.id.replay);
            holder.linearListView = (LinearListView) convertView.findViewById(R.id.replyLinearListView);
            holder.rl_text=(RelativeLayout)convertView.findViewById(R.id.rl_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        if(arli!=null&&!"".equals(arli)){
            replay_list.add(arli.getReplyInteractiveList());
        }

        holder.nickname.setText(arli.getNickname());
        holder.content.setText(arli.getInteractivecontent());
        holder.time.setText(arli.getOperatetimeStr());
        // A non-empty avatar file name is appended to the upload path. Otherwise any pending Glide
        // load is cleared so a recycled row cannot show another user's avatar, and the default
        // head image is set.
        if(arli.getHeadportrait()!=null&&!"".equals(arli.getHeadportrait())){
            Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/tx/"+arli.getHeadportrait()).into(holder.headImage);
        }else{
            Glide.clear(holder.headImage);
            holder.headImage.setImageResource(R.drawable.video_head_iamge);
        }
        // The nested reply adapter is rebuilt on every bind so a recycled row shows this item's
        // replies.
        MedicineReplyAdapter sonAdapter = new MedicineReplyAdapter(context, arli.getReplyInteractiveList());
        holder.linearListView.setAdapter(sonAdapter);

        // A new request is built on every bind. It targets this row's id, uses reply floor 1, and
        // takes the reply-to name from nicname_phone. A null phone number becomes an empty
        // string.
        final MedicineIbdKcInteractiveBean microblogReplayAddRequestData = new MedicineIbdKcInteractiveBean();
        microblogReplayAddRequestData.setKnowledgeid(arli.getId());
        microblogReplayAddRequestData.setUserid(userIdHelper.getFirstUserId());
        microblogReplayAddRequestData.setReplyfloor(1);
        microblogReplayAddRequestData.setReplyNnickname(nicname_phone(arli.getNickname(), arli.getPhonenumber()==null?"":arli.getPhonenumber()+""));
        microblogReplayAddRequestData.setNickname(userIdHelper.getLoginUser().getNickName());
        // The click path reads row state from these tags, not from a position, so it always sees
        // the data of the most recent bind of this view.
        holder.replay.setTag(R.id.replyAddRequest,microblogReplayAddRequestData);
        holder.replay.setTag(R.id.replyContentLayout,holder.linearListView);
        holder.replay.setTag(R.id.replyList,arli.getReplyInteractiveList());
        holder.replay.setTag(R.id.replyAdapter,sonAdapter);

        // Final copy so the anonymous listener can reach this bind's holder.
        final ViewHolder clickHolder = holder;

        // doClick is the listener's callback for a tap on the reply area. The listener is given
        // the activity and the first user id from the activity's userDao.
        holder.replay.setOnClickListener(new IBeautyUserTouristOnClickListener(context, context.userDao.getFirstUserId()){
            @Override
            public void doClick(View v) {
                popInput(clickHolder.replay);
            }
        });

        return convertView;
    }

    /**
     * All rows share the activity's one reply layout, edit text and buttons. Each call reassigns
     * the send and cancel listeners, so a send goes to the row that was tapped last.
     */
    private void popInput(final View replyView){
        final EditText replyFloorEditText = context.getReplyFloorEditText();
        final LinearLayout replyFloorLayout = context.getReplyFloorLayout();
        final TextView sendTextView = context.getReplyFloorSend();
        TextView cancleTextView = context.getReplyFloorCancle();
        replyFloorLayout.setVisibility(View.VISIBLE);
        replyFloorEditText.setFocusable(true);
        replyFloorEditText.setFocusableInTouchMode(true);
        replyFloorEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) replyFloorEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text has to be focusable and focused first, or the keyboard request has no
        // target.
        inputManager.showSoftInput(replyFloorEditText, 0);

        final MedicineIbdKcInteractiveBean microblogReplayAddRequestData = (MedicineIbdKcInteractiveBean) replyView.getTag(R.id.replyAddRequest);
        final LinearListView replyContentLayout = (LinearListView) replyView.getTag(R.id.replyContentLayout);
        final List<MedicineIbdKcInteractiveBean> sonList = (List)replyView.getTag(R.id.replyList);
        MedicineReplyAdapter tag = (MedicineReplyAdapter) replyView.getTag(R.id.replyAdapter);


        // The hint reads "回复 " followed by the reply-to name taken from the row's request bean.
        replyFloorEditText.setHint("回复 "+microblogReplayAddRequestData.getReplyNnickname());

        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sendClickable){
                    sendClickable = false;
                    // Input that is only whitespace counts as empty. The user gets a toast and the
                    // flag is released at once, since no request is made.
                    if(replyFloorEditText.getText().toString().trim().equals("")){
                        context.showToast("亲，说点儿什么再发送！");
                        sendClickable = true;
                    }else{
                        progress.show();
                        progress.setCancelable(true);
                        // The untrimmed text is stored on the row's request bean, which is the
                        // same object on every send from this bind.
                        microblogReplayAddRequestData.setInteractivecontent(replyFloorEditText.getText().toString());
                        medicineNetInterface.doShowInteractiveReplyAdd
                                (new JsonHttpEntity<>(context, "发送医美秀", microblogReplayAddRequestData, true), new CommCallback<MedicineReplayResponseData>(context, MedicineReplayResponseData.class) {
                                    @Override
                                    public void onSuccess(int i, List<Header> list, MedicineReplayResponseData dataMicroBlogReplayResponseObject) {
                                        // A flag of 1 means the reply was accepted. Any other
                                        // value only re-enables sending and leaves the input open
                                        // with its text.
                                        if (dataMicroBlogReplayResponseObject.getFlag() == 1) {
                                            Toast msg = Toast.makeText(MedicineDetaileAdapter.this.getContext(), "亲恭喜您，回复成功！", Toast.LENGTH_LONG);
                                            msg.show();
                                            sendClickable = true;
                                            replyFloorLayout.setVisibility(View.GONE);
                                            replyFloorEditText.setText("");
                                            MedicineDetaileAdapter.this.context.hideInputMethod();
                                            // The new reply is added to the local list rather than
                                            // reloaded. Its name comes from nicname_phone, so an
                                            // empty nickname falls back to the login user name.
                                            MedicineIbdKcInteractiveBean dataArticleReplyListItem = new MedicineIbdKcInteractiveBean();
                                            dataArticleReplyListItem.setNickname(nicname_phone(userIdHelper.getLoginUser().getNickName(), userIdHelper.getLoginUser().getUserName()));
                                            dataArticleReplyListItem.setReplyNickname(microblogReplayAddRequestData.getReplyNnickname());
                                            dataArticleReplyListItem.setInteractivecontent(microblogReplayAddRequestData.getInteractivecontent());
                                            sonList.add(dataArticleReplyListItem);
                                            // The reply is added to sonList in any case, but the
                                            // nested list is redrawn only if this view still holds
                                            // that list. If the row was rebound to another item
                                            // while the request ran, the tag points elsewhere and
                                            // the redraw is skipped.
                                            if (replyView.getTag(R.id.replyList) == sonList) {
                                                MedicineReplyAdapter sonAdapter = new MedicineReplyAdapter(MedicineDetaileAdapter.this.context, sonList);
                                                replyContentLayout.setAdapter(sonAdapter);
                                            }
                                        } else {
                                            sendClickable = true;
                                        }
                                        // The dialog closes on both the flag 1 branch and the
                                        // other branch.
                                        progress.dismiss();
                                    }

                                    @Override
                                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {
                                        // 100: no network connection
                                        if (i == 100)
                                            MedicineDetaileAdapter.this.context.doNoNetwork();
                                        // Sending is re-enabled after every failure, whatever its
                                        // code.
                                        sendClickable = true;
                                        progress.dismiss();
                                    }
                                });
                    }
                }
            }
        });
        // Cancel clears and hides the input and hides the keyboard.
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyFloorEditText.setText("");
                replyFloorLayout.setVisibility(View.GONE);
                context.hideInputMethod();
            }
        });
    }

    /**
     * Returns the nickname unless it is null or empty, then the phone or user name. For example
     * ("tom", "x") gives "tom" and ("", "x") gives "x".
     */
    public String nicname_phone(String nickname,String phone){

        return (null==nickname||"".equals(nickname))?phone:nickname;
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Only the text fields are cleared; getView sets the avatar, nested adapter and tags again on
     * every bind.
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.nickname.setText(null);
        viewHolder.content.setText(null);
        viewHolder.time.setText(null);
    }

    /**
     * Caches a row's views so findViewById runs only when a row is inflated.
     */
    public final class ViewHolder {
        public ImageView headImage;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public TextView reply;
        private RelativeLayout replay;
        public LinearListView linearListView;
        private RelativeLayout rl_text;
        private LinearLayout linearLayout;

    }



}
