/*
 * Draws a chat message that carries a treatment plan in custom attributes. The row shows the
 * content attribute as text. A tap on its layout opens EaseTreatplanActivity with the treatplanId,
 * content and openid attributes as extras. handleTextMessage matches the progress and status views
 * to the send state of outgoing messages and sends a read receipt for unread incoming single-chat
 * messages. onUpdateView redraws the whole list.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseTreatplanActivity;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowTreatplan extends EaseChatRow{
    private Context context;
    private TextView contentView;
    private RelativeLayout clickLayout;
    public EaseChatRowTreatplan(Context context, EMMessage message, int position,
                          BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
    }

    @Override
    protected void onInflatView() {
        // Both directions inflate the same layout, so sent and received rows look alike.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_treatplan : R.layout.ease_row_treatplan, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.text_content);
        clickLayout = (RelativeLayout) findViewById(R.id.clickLayout);
        // The attributes are read at tap time. If any of the three is missing, getStringAttribute
        // throws, no screen opens and a short error toast appears instead.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EaseTreatplanActivity.class);
                try {
                    intent.putExtra("treatplanId", message.getStringAttribute("treatplanId"));
                    intent.putExtra("content", message.getStringAttribute("content"));
                    intent.putExtra("openid", message.getStringAttribute("openid"));
                    context.startActivity(intent);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "信息错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface EaseChatRowCaseClipListener {
        void onSetWebView(String url);
    }

    public EaseChatRowCaseClipListener chatFragmentListener;

    public void setChatFragmentListener(EaseChatRowCaseClipListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    /**
     * The shown text is the "content" attribute. If that is missing, the view shows no text.
     */
    @Override
    public void onSetUpView() {
        // Assumes a text body; any other body type fails this cast.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        try {
            contentView.setText(message.getStringAttribute("content"));
        } catch (HyphenateException e) {
            e.printStackTrace();
            contentView.setText("");
        }
    }

    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {

            setMessageSendCallback();
            // CREATE and FAIL show the status view, INPROGRESS shows only the spinner, and SUCCESS
            // hides both. Other states leave the views as they were.
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);


                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // 单聊中收到的未读消息，发送已读回执
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes every row of the list, not just this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

    }
}
