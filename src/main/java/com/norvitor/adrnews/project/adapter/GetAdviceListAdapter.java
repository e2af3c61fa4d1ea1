/*
 * Shows a list of doctors in a RecyclerView, one item_face_to_face_list row each, filled with a
 * portrait, name, city, title and organisation from the matching list entry. onCreateViewHolder
 * inflates a row and the holder looks up its views once; onBindViewHolder then refills those views
 * for each position. A tap on any row is passed to the supplied listener with that row's layout
 * position.
 */
package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListItem;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.util.List;

public class GetAdviceListAdapter extends RecyclerView.Adapter<GetAdviceListAdapter.MyViewHolder> {

    private List<GetAdviceDoctorListItem> list;
    private Context context;
    private RecycleItemClickListener listener;

    public GetAdviceListAdapter(Context context, List<GetAdviceDoctorListItem> list, RecycleItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_to_face_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry is fetched once per bind and all five views read from it.
        final GetAdviceDoctorListItem data = list.get(position);

        // The portrait URL joins a fixed server path with the entry's head portrait name; the
        // default drawable covers both loading and failure.
        Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getHeadportrait())
                .placeholder(R.drawable.default_16_9)
                .error(R.drawable.default_16_9)
                .into(holder.portrait);

        holder.name.setText(data.getName());
        holder.city.setText(data.getCity());
        // The view named position shows the doctor's title, and the hospital view shows the org
        // field.
        holder.position.setText(data.getTitle());
        holder.hospital.setText(data.getOrg());
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, since its size is read with no guard.
        return list.size();
    }


    public final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView portrait;
        public TextView name;
        public TextView city;
        public TextView position;
        public TextView hospital;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The lookups run once when the holder is created, so each later bind only sets
            // content.
            portrait = (ImageView) itemView.findViewById(R.id.portrait);
            name = (TextView) itemView.findViewById(R.id.name);
            city = (TextView) itemView.findViewById(R.id.city);
            position = (TextView) itemView.findViewById(R.id.position);
            hospital = (TextView) itemView.findViewById(R.id.hospital);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is forwarded with the row's layout position so the listener can index the
            // same list it gave the adapter.
            GetAdviceListAdapter.this.listener.onItemClick(v, getLayoutPosition());
        }
    }


}
