/*
 * Rows are recycled through a ViewHolder kept in the convert view's tag. Every call to getView
 * binds the image, the name, the summary and a fresh click listener from the item at that
 * position, so a recycled row keeps nothing from its earlier item. The image address is the
 * product image name appended to a fixed upload path, and only the error case has a fallback
 * drawable.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.adapter.BaseListAdapter;
import com.norvitor.adrnews.project.activity.ibeauty3_0.ShowSingleImageActivity;
import com.norvitor.adrnews.project.data.CooperationproductListItem;

import java.util.List;

/**
 * List adapter for cooperation product rows, each showing a name, a summary and an image. Tapping
 * the image opens ShowSingleImageActivity.
 */
public class BrandListAdapter extends BaseListAdapter<CooperationproductListItem> {

    private List<CooperationproductListItem> list;
    private LayoutInflater mInflater;
    private Context context;

    public BrandListAdapter(Context context, List<CooperationproductListItem> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is read before the recycling branch, so both fresh and reused rows bind the
        // same item.
        final CooperationproductListItem item = getList().get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_barnd_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.brand);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load("http://203.0.113.10:7030/common-file/upload/image/" + item.getProductimage())
                .error(R.drawable.default_4_3)
                .into(viewHolder.imageView);
        viewHolder.title.setText(item.getProductname());
        viewHolder.desc.setText(item.getProductsummany());
        // A new listener is set on every bind and holds this call's item, so tapping a recycled
        // row opens the image of the item it now shows.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowSingleImageActivity.class);
                // The extra "personal_date" carries the same URL loaded into the thumbnail, so the viewer
                // shows the same file.
                intent.putExtra("personal_date", "http://203.0.113.10:7030/common-file/upload/image/" + item.getProductimage());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        public TextView desc;
        public ImageView imageView;
        public TextView title;
    }
}
