/*
 * Binds the reply entries of an article detail screen to list rows and lets each row start a
 * reply. getView reuses rows through a tagged ViewHolder and clears old texts first. It then fills
 * the name (a masked phone number when no nickname is set), the content, the time, the avatar and,
 * for non-zero floors, the title. The reply button works on public fields of the owning
 * ArticleDetailActivity: when the signed-in user has a nickname, it opens the input area, stores
 * the tapped item in the activity and sets a hint; otherwise it shows a toast.
 */
package com.norvitor.adrnews.main.article.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.project.data.ArticleReplyListItem;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleReplyListAdapter extends BaseListAdapter<ArticleReplyListItem> {

	private LayoutInflater mInflater;
	/**
	 * Typed as the concrete activity rather than Context because the click handler and popInput
	 * write its public fields directly.
	 */
	private ArticleDetailActivity context;
	private List<ArticleReplyListItem> list;

	public ArticleReplyListAdapter(ArticleDetailActivity context, List<ArticleReplyListItem> list) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ArticleReplyListItem arli = getList().get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent only when there is no row to recycle; the seven child views
			// are looked up once and kept in the holder.
			convertView = mInflater.inflate(R.layout.view_article_reply_item, null);
			holder = new ViewHolder();

			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.floor = (TextView) convertView.findViewById(R.id.floor);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clearing matters here because title is written only for non-zero floors, so without
			// this a recycled row could show the previous item's title.
			resetViewHolder(holder);
		}
		// 没有昵称时显示隐去中间四位的手机号
		String str = arli.getPhonenumber();
		// The phone number is masked only when the nickname is null or "" and the number has at
		// least 7 characters. For "12345678901" the prefix length is 11 - 8 = 3, giving
		// "123****8901".
		if ((arli.getNickname() == null || "".equals(arli.getNickname())) && str != null && str.length() >= 7) {
			// substring(0, length - substring(3).length()) always yields the first three
			// characters, and substring(7) keeps everything from index 7 on, so exactly indices 3
			// to 6 become "****"; a 7-character number ends with an empty suffix.
			holder.nickname.setText(str.substring(0, str.length() - str.substring(3).length()) + "****" + str.substring(7));
		}else{
			// A null nickname shows as empty text.
			holder.nickname.setText(arli.getNickname() != null ? arli.getNickname() : "");
		}

		holder.content.setText(arli.getInteractivecontent());
		holder.time.setText(arli.getOperatetimeStr());
		// A null or empty avatar name takes the default-image branch.
		if (arli.getHeadportrait() != null && !"".equals(arli.getHeadportrait())) {
			Picasso.with(context).load("http://203.0.113.10:7050/common-file/upload/tx/" + arli.getHeadportrait()).into(holder.headImage);
		} else {
			// Cancelling first stops an earlier Picasso load still pending for this recycled
			// ImageView from replacing the default head image when it finishes.
			Picasso.with(context).cancelRequest(holder.headImage);
			holder.headImage.setImageResource(R.drawable.video_head_iamge);
		}

		// Floor 0 leaves the title as resetViewHolder cleared it on a recycled row.
		if (arli.getReplyfloor() != 0) {
			holder.title.setText(arli.getInteractivetitle());
		}
		// A new listener is installed on every bind, replacing the previous item's listener, so a
		// click always acts on the arli captured for this position.
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile is read on each click rather than at bind time; replying needs the
				// signed-in user's nickname to be non-null and non-empty.
				String userNickname = AccountHelper.getUserInfo(context).getcNickname();
				if (userNickname != null && !userNickname.equals("")) {
					popInput();
					context.framelayout.setVisibility(View.VISIBLE);
					// Hands the tapped reply item to the activity through its public arli field.
					context.arli = arli;
					// The hint names the replied-to entry by its user id, not by its nickname.
					context.floorContent.setHint("回复 " + arli.getUserid());
				} else {
					Toast.makeText(context, "请先完善个人信息", Toast.LENGTH_SHORT).show();
				}

			}
		});
		return convertView;
	}

	/**
	 * 显示输入框
	 */
	private void popInput() {
		context.replyRl.setVisibility(View.VISIBLE);
		// Both focus flags are set before requestFocus, because a view that cannot take focus in
		// touch mode ignores the request.
		context.floorContent.setFocusable(true);
		context.floorContent.setFocusableInTouchMode(true);
		context.floorContent.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) context.floorContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// showSoftInput acts on the view that now holds focus; 0 passes no extra flags.
		inputManager.showSoftInput(context.floorContent, 0);
		// Sets the activity's pop flag to true after the keyboard has been requested.
		context.pop = true;
	}

	/**
	 * headImage and reply are left alone because getView always sets the avatar in one of its two
	 * branches and always installs a new click listener.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.nickname.setText(null);
		viewHolder.content.setText(null);
		viewHolder.time.setText(null);
		viewHolder.floor.setText(null);
		viewHolder.title.setText(null);
	}

	/**
	 * 视图容器
	*/
	public final class ViewHolder {

		/** 头像 */
		public ImageView headImage;

		/** 昵称 */
		public TextView nickname;

		/** 内容 ***/
		public TextView content;

		/** 时间 */
		public TextView time;

		/**跟帖标题 */
		public TextView title;

		/** 第几楼 */
		public TextView floor;

		/** 回复 */
		public TextView reply;

	}

}
