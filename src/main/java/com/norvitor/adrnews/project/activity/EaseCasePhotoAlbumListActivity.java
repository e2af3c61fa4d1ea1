/*
 * Lists a patient's disease or case-record images from an EasePatientMainResponseData passed as
 * "image_list", shows the patient's name, and loads a round avatar from the "image_path" extra.
 * The "type" extra picks which image list feeds the adapter. When an item is tapped, that type is
 * forwarded to EaseCasePhotoViewActivity along with the tapped image bean.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.ui.GlideCircleTransform;
import com.norvitor.adrnews.project.adapter.EaseCasePhotoAlbumListAdapter;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaserelativeimageBean;
import com.norvitor.adrnews.project.data.EasePatientMainResponseData;

import java.io.Serializable;
import java.util.List;

public class EaseCasePhotoAlbumListActivity extends CommActivity {

    private ImageView head_image;
    private ListView list_view;
    private EaseCasePhotoAlbumListAdapter adapter;
    private List<EaseIbdWxDiseaserelativeimageBean> imageList;
    private TextView nameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_photo_album_list);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The header text is hidden, so the patient name view serves as the visible title.
        TextView title = (TextView) findViewById(R.id.head_text);
        title.setVisibility(View.GONE);

    }

    @Override
    public void initView() {
        head_image = (ImageView) findViewById(R.id.head_image);
        list_view = (ListView) findViewById(R.id.list_view);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        EasePatientMainResponseData data = (EasePatientMainResponseData) intent.getSerializableExtra("image_list");
        String type_String = getIntent().getStringExtra("type");
        // Expects a non-null "type" extra. "disease" selects the disease image list with adapter
        // mode "disease"; any other value selects the case-record list with mode "caserecord".
        if (type_String.equals("disease")) {
            // When the data or its inner list is missing, no adapter is set and imageList stays
            // null, so the list shows no rows to tap.
            if (data != null && !"".equals(data) && data.getList() != null) {
                imageList = data.getList().getDiseaseimageList();
                adapter = new EaseCasePhotoAlbumListAdapter(this, imageList, "disease");
                list_view.setAdapter(adapter);
                nameTextView.setText(data.getList().getName());

            }
        } else {
            if (data != null && !"".equals(data) && data.getList() != null) {
                imageList = data.getList().getCaserecordList();
                adapter = new EaseCasePhotoAlbumListAdapter(this, imageList, "caserecord");
                list_view.setAdapter(adapter);
                nameTextView.setText(data.getList().getName());
            }
        }
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getApplication(), EaseCasePhotoViewActivity.class);
                // The position indexes imageList directly, the same list the adapter was built
                // from. The bean is cast to Serializable so it can travel in the intent.
                intent.putExtra("data", (Serializable) imageList.get(position));
                intent.putExtra("type", getIntent().getStringExtra("type"));
                startActivity(intent);
            }
        });

    }

    @Override
    public void initEvent() {
        String image_path = getIntent().getStringExtra("image_path");
        if (image_path != null && !"".equals(image_path)) {
            // The avatar is loaded only for a non-empty path and is cropped to a circle by
            // GlideCircleTransform. Otherwise the layout's own image stays.
            Glide.with(this).load(image_path).transform(new GlideCircleTransform(this)).into(head_image);
        }
    }
}
