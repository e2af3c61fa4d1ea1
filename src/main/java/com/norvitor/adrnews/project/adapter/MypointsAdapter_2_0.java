/*
 * Shows a user's points history in a list. Each MypointsData row is rendered into a reused item
 * view with three cells: the name cell shows a label looked up from the row's knowledge type code,
 * the time cell shows the preformatted operate time, and the score cell shows the score. The
 * constructor fills the code-to-label map once, and getView reads it for every row. The type
 * string passed in decides whether scores are shown bare ("0") or with a leading plus sign (any
 * other value).
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.data.MypointsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MypointsAdapter_2_0 extends BaseListAdapter<MypointsData> {

    private Context context;
    private LayoutInflater mInflater;
    private List<MypointsData> list;
    private String type;
    /**
     * Lookup from knowledge type code ("0" to "23") to the label shown in the name cell. It is
     * filled in the constructor, so getView relies on construction having finished.
     */
    Map<String,String> map= null;
    public MypointsAdapter_2_0(Context context, List<MypointsData> list, String type) {
        super(context, list);
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.type = type;

        map = new HashMap<String,String>();
        map.put("0","完善个人中心全部信息");
        map.put("1","分享");
        map.put("2","发帖");
        map.put("3","评论");
        map.put("4","收藏");
        map.put("5","点赞");
        map.put("6","帖子被加为精华帖");
        map.put("7","帖子被推荐");
        map.put("8","用户采纳并使用医生推荐方案");
        map.put("9","学习视频（10分钟）");
        map.put("10","app在线（10分钟）");
        map.put("11","删帖");
        map.put("12","删评论");
        map.put("13","取消收藏");
        map.put("14","封号");
        map.put("15","发送荣誉礼品的推广活动（老师签名赠书，既老师出版的医美刊物）");
        map.put("16","积分抽奖活动");
        map.put("17","爱美医生官方培训");
        map.put("18","医美免费体验");
        map.put("19","广告、招聘，应聘免费发布");
        map.put("20","所在医院，就医联系方式发布");
        map.put("21","积分可兑换爱美圈礼品");
        map.put("22","粉丝关注");
        map.put("23","粉丝取消关注");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows come from the base class through getList(), not from the list field stored here.
        final MypointsData alid = getList().get(position);
      ViewHolder  holder = null;
        // View-holder reuse: the row layout is inflated and its three text views looked up only
        // when no recycled view is offered. A recycled view carries its holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_my_points_itme,
                    null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.nu = (TextView) convertView.findViewById(R.id.nu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Hook for subclasses to clear a recycled holder. It is empty here, so every cell is
            // simply overwritten below.
            resetViewHolder(holder);
        }
        // A type code missing from the map gives null, which TextView shows as empty text.
        holder.name.setText(map.get(alid.getKnowledgetype()));
        holder.time.setText(alid.getOperatetimeStr());
        // type must not be null here or equals throws. With "0" a score of 5 shows as "5"; with
        // any other type it shows as "+5".
        if(type.equals("0")){
            holder.nu.setText(alid.getScore()+"");
        }else{
            holder.nu.setText("+"+alid.getScore());
        }

        return convertView;
    }
    /**
     * Caches the three text views of one row so findViewById runs once per inflated view.
     */
    public final class ViewHolder {
        public TextView name,time,nu;
    }
    protected void resetViewHolder(ViewHolder viewHolder) {
    }
    /**
     * 功能说明:根据积分类型返回汉字
     */
    public String getKnowledgetype(String konw){
        // Returns "" for a null or empty code and for any code it does not match. It covers codes
        // "0" through "21" with the same labels as the map and is not called from getView.
        String type="";

        if(konw!=null&&!"".equals(konw)){
            if(konw.equals("0")){
                type = "完善个人中心全部信息";
            }else if(konw.equals("1")){
                type = "分享";
            }else if(konw.equals("2")){
                type = "发帖";
            }else if(konw.equals("3")){
                type = "评论";
            }else if(konw.equals("4")){
                type = "收藏";
            }else if(konw.equals("5")){
                type = "点赞";
            }else if(konw.equals("6")) {
                type = "帖子被加为精华帖";
            }else if(konw.equals("7")){
                type = "帖子被推荐";
            }else if(konw.equals("8")){
                type = "用户采纳并使用医生推荐方案";
            }else if(konw.equals("9")){
                type = "学习视频（10分钟）";
            }else if(konw.equals("10")){
                type = "app在线（10分钟）";
            }else if(konw.equals("11")){
                type = "删帖";
            }else if(konw.equals("12")){
                type = "删评论";
            }else if(konw.equals("13")){
                type = "取消收藏";
            }else if(konw.equals("14")){
                type = "封号";
            }else if(konw.equals("15")){
                type = "发送荣誉礼品的推广活动（老师签名赠书，既老师出版的医美刊物）";
            }else if(konw.equals("16")){
                type = "积分抽奖活动";
            }else if(konw.equals("17")){
                type = "爱美医生官方培训";
            }else if(konw.equals("18")){
                type = "医美免费体验";
            }else if(konw.equals("19")){
                type = "广告、招聘，应聘免费发布";
            }else if(konw.equals("20")){
                type = "所在医院，就医联系方式发布";
            }else if(konw.equals("21")){
                type = "积分可兑换爱美圈礼品";
            }

        }
        return type;
    }
}
