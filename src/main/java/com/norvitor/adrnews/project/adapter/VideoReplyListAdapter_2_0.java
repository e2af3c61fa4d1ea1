/*
 * Shows a video's replies as a list, one row per reply, each with its own nested sub-reply list
 * and a reply button. getView fills a row and attaches a prepared reply request, the row's
 * sub-list, its adapter and its view to the reply button as tags. popInput reads those tags back
 * when the button is clicked and opens the host activity's shared input bar. Sending posts the
 * request through the REST interface. On success, a local entry is appended to the sub-list so it
 * shows without reloading. Sending is allowed only when the logged-in user's check flag is "1";
 * otherwise a prompt dialog is shown, and confirming it opens PersonalInfoActivity.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.data.MicroblogReplayAddRequestData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddResponseData;
import com.norvitor.adrnews.project.data.ReplyInteractiveListData;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.net.ArticleVideoReplyInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoReplyListAdapter_2_0 extends BaseListAdapter<VideoReplyListItem> {

    private CommReplyActivity context;
    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, not copied; getView reads rows through getList()
     * from the base class.
     */
    private List<VideoReplyListItem> list;


    private ArticleVideoReplyInterface articleVideoReplyInterface;

    public VideoReplyListAdapter_2_0(CommReplyActivity context, List<VideoReplyListItem> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;

        this.list = list;
        // One REST interface is created per adapter and reused for every reply sent from any row.
        articleVideoReplyInterface = new CommRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context), ArticleVideoReplyInterface.class).create();
        // The dialog is built once and shown from any row's send button. Its confirm button
        // dismisses it and opens PersonalInfoActivity; closing it does nothing.
        dialog = new CommomDialog(context, R.style.myDialog, "该功能只针对认证医师开放！", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, PersonalInfoActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onExit(Dialog dialog) {

            }
        }).setTitle("提示");
    }

    /**
     * Field initializers run before the constructor body, so this null is set first and the
     * constructor's assignment replaces it.
     */
    private Dialog dialog = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoReplyListItem item = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_article_reply_item, parent, false);

            holder = new ViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.floor = (TextView) convertView.findViewById(R.id.floor);
            holder.reply = (TextView) convertView.findViewById(R.id.reply);

            holder.linearListView = (LinearListView) convertView.findViewById(R.id.replyLinearListView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the previous item's text, so it is cleared before the new
            // item is bound.
            resetViewHolder(holder);
        }
        holder.nickname.setText(item.getNickname());
        holder.content.setText(item.getInteractivecontent());

        holder.time.setText(item.getOperatetimeStr());
        holder.floor.setText(item.getFloor() + "");
        // Only a non-null, non-empty head portrait name is appended to the upload path and loaded.
        if (item.getHeadportrait() != null && !"".equals(item.getHeadportrait())) {

            Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/tx/" + item.getHeadportrait()).into(holder.headImage);
        } else {
            // Clearing cancels any Glide request left from the row's earlier item, so a late image
            // cannot replace the default head image.
            Glide.clear(holder.headImage);
            holder.headImage.setImageResource(R.drawable.video_head_iamge);
        }
        // The title is set only when replyfloor is non-zero. For a recycled row it was cleared in
        // resetViewHolder, so a zero leaves it blank.
        if (item.getReplyfloor() != 0) {
            holder.title.setText(item.getInteractivetitle());
        }
        // A fresh sub-adapter is built on every bind, over the item's own reply list.
        SonReplyAdapter sonAdapter = new SonReplyAdapter(context, item.getReplyInteractiveList());
        holder.linearListView.setAdapter(sonAdapter);


        // A new request is built on each bind. It is tied to this item's id, with knowledge type 1
        // and reply floor 1, and is sent only if the user submits from this row.
        final MicroblogReplayAddRequestData microblogReplayAddRequestData = new
                MicroblogReplayAddRequestData();
        microblogReplayAddRequestData.setKnowledgeid(item.getId());
        microblogReplayAddRequestData.setKnowledgetype(1);
        microblogReplayAddRequestData.setUserid(context.userIdHelper.getFirstUserId());
        microblogReplayAddRequestData.setReplyfloor(1);
        // The reply target falls back to the phone when the nickname is null or empty: nickname
        // null and phone "555" gives "555". A null phone becomes an empty string.
        microblogReplayAddRequestData.setReplyNnickname(nicknameOrPhone(item
                .getNickname(), item.getPhonenumber() == null ? "" : item.getPhonenumber() + ""));
        microblogReplayAddRequestData.setNickname(context.userIdHelper.getLoginUser().getNickName());
        // These tags let popInput recover the row's current request, list view, sub-list and
        // adapter from the clicked view alone. Because getView rewrites them on every bind, a
        // recycled view always points at its newest item.
        holder.reply.setTag(R.id.replyAddRequest, microblogReplayAddRequestData);
        holder.reply.setTag(R.id.replyContentLayout, holder.linearListView);
        holder.reply.setTag(R.id.replyPosition, position);
        holder.reply.setTag(R.id.replyList, item.getReplyInteractiveList());
        holder.reply.setTag(R.id.replyAdapter, sonAdapter);

        // holder is reassigned above, so this copy gives the anonymous listener a variable it can
        // capture.
        ViewHolder clickHolder = holder;
        clickHolder.reply.setOnClickListener(new IBeautyUserSwitchOnClickListener(context, 564) {
            @Override
            public void doClick(View v) {
                popInput(clickHolder.reply);
            }
        });


        return convertView;
    }

    /**
     * The input bar, send and cancel views belong to the activity and are shared by all rows. Each
     * call replaces their click listeners, so only the row opened last is sent.
     */
    private void popInput(TextView replyView) {
        final EditText replyFloorEditText = context.getReplyFloorEditText();
        final ViewGroup replyFloorLayout = context.getReplyFloorLayout();
        final TextView sendTextView = context.getReplyFloorSend();
        final TextView cancleTextView = context.getReplyFloorCancle();
        replyFloorLayout.setVisibility(View.VISIBLE);
        // The edit text is made focusable and given focus before showSoftInput, so the keyboard
        // opens on it.
        replyFloorEditText.setFocusable(true);
        replyFloorEditText.setFocusableInTouchMode(true);
        replyFloorEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) replyFloorEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(replyFloorEditText, 0);
        final MicroblogReplayAddRequestData microblogReplayAddRequestData = (MicroblogReplayAddRequestData) replyView
                .getTag(R.id.replyAddRequest);
        final LinearListView replyContentLayout = (LinearListView) replyView.getTag(R.id.replyContentLayout);
        final List<ReplyInteractiveListData> sonList = (List<ReplyInteractiveListData>) replyView.getTag(R.id.replyList);
        final SonReplyAdapter tag = (SonReplyAdapter) replyView.getTag(R.id.replyAdapter);
        // The hint shows the reply target name stored in the request on bind.
        replyFloorEditText.setHint("回复 " + microblogReplayAddRequestData.getReplyNnickname());
        sendTextView.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (context.userDao.getLoginUser().getCheckFlag().equals("1") || dialog == null) {

                    // Disabling the button blocks a second send while a request is in flight. It
                    // is re-enabled on an empty input, on success and on failure.
                    v.setClickable(false);

                    // Input that is empty or only whitespace shows a toast and sends nothing. When
                    // there is text, the untrimmed text is sent.
                    if (replyFloorEditText.getText().toString().trim()
                            .equals("")) {
                        context.showToast(R.string.reply_content_null);
                        v.setClickable(true);
                    } else {
                        microblogReplayAddRequestData.setInteractivecontent(replyFloorEditText
                                .getText().toString());
                        v.setClickable(false);
                        // 发送请求。
                        articleVideoReplyInterface.articleVideoReplyAdd(new JsonHttpEntity<>(context, "all", microblogReplayAddRequestData,
                                        true),
                                new CommCallback<MicroblogReplayAddResponseData>(context,
                                        MicroblogReplayAddResponseData.class) {
                                    @Override
                                    public void onSuccess(int statusCode, List<Header> headers,
                                                          final MicroblogReplayAddResponseData response) {
                                        // The button is re-enabled before the flag is checked, so
                                        // a response with addFlag other than 1 also allows a
                                        // retry.
                                        v.setClickable(true);
                                        // An addFlag of 1 closes and clears the input bar and
                                        // hides the keyboard. It then appends a local entry with
                                        // the user's nickname, falling back to the user name, plus
                                        // the target and the content.
                                        if (response.getAddFlag() == 1) {
                                            Toast.makeText(getContext(), R.string.reply_success, Toast.LENGTH_SHORT)
                                                    .show();
                                            replyFloorLayout.setVisibility(View.GONE);
                                            replyFloorEditText.setText("");
                                            context.hideInputMethod();
                                            ReplyInteractiveListData dataArticleReplyListItem = new ReplyInteractiveListData();
                                            dataArticleReplyListItem.setNickname(nicknameOrPhone(context.userIdHelper
                                                    .getLoginUser().getNickName(), context.userIdHelper
                                                    .getLoginUser().getUserName()));
                                            dataArticleReplyListItem.setReplyNickname(microblogReplayAddRequestData.getReplyNnickname());
                                            dataArticleReplyListItem.setInteractivecontent(microblogReplayAddRequestData.getInteractivecontent());
                                            // The entry goes into the item's list either way. The
                                            // sub-list view is rebuilt only if the reply view
                                            // still carries that same list, which means the row
                                            // has not been recycled to another item meanwhile.
                                            sonList.add(dataArticleReplyListItem);
                                            if (replyView.getTag(R.id.replyList) == sonList) {
                                                SonReplyAdapter sonAdapter = new SonReplyAdapter(context, sonList);
                                                replyContentLayout.setAdapter(sonAdapter);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int error,
                                                          JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                                        v.setClickable(true);
                                        // An error code of 100 goes to the activity's doNoNetwork
                                        // handler. Any other failure shows a short toast.
                                        if (error == 100) {
                                            // 无网提示。
                                            context.doNoNetwork();
                                        } else {
                                            Toast.makeText(getContext(), R.string.reply_no_net, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                });
                    }
                } else {
                    // When the check flag is not "1", the permission prompt is shown and nothing
                    // is sent.
                    dialog.show();
                }


            }
        }));
        cancleTextView.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the typed text and hides the bar and keyboard without sending.
                replyFloorEditText.setText("");
                replyFloorLayout.setVisibility(View.GONE);
                context.hideInputMethod();
            }
        }));
    }


    /**
     * Returns the phone when the nickname is null or empty, and the nickname otherwise. The phone
     * is returned as given, so it may be null.
     */
    public String nicknameOrPhone(String nickname, String phone) {
        return nickname == null || "".equals(nickname) ? phone : nickname;
    }


    /**
     * Caches a row's child views; it is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    public final class ViewHolder {
        public ImageView headImage;

        public TextView nickname;

        public TextView content;

        public TextView time;
        public TextView floor;
        public TextView title;
        public TextView reply;
        public LinearListView linearListView;

    }

    /**
     * Only the text fields are cleared here. The head image, reply tags and click listener are
     * always rewritten by getView.
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.nickname.setText(null);
        viewHolder.content.setText(null);
        viewHolder.time.setText(null);
        viewHolder.floor.setText(null);
        viewHolder.title.setText(null);
    }
}
