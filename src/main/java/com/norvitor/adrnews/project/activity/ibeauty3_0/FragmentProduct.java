/*
 * Shows the host activity's product list as a two-column grid and opens a detail screen when an
 * item is tapped. onCreate makes the empty backing list. onCreateView builds the view, adapter and
 * decoration once and keeps them. setData appends into that same list and tells the adapter to
 * redraw. The host activity must implement GetDataCallback, and setData needs onCreateView to have
 * run first because it uses the adapter and the none view.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.SpacesItemDecoration;
import com.norvitor.adrnews.project.adapter.FragmentProductAdapter;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationproductListItem;
import com.norvitor.adrnews.project.listener.FragmentSetDataInterface;
import com.norvitor.adrnews.project.listener.GetDataCallback;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 * 
 */
public class FragmentProduct extends Fragment implements FragmentSetDataInterface{
	private View rootView;
	private Context context;
	private FragmentProductAdapter adapter;
	/**
	 * Shared with the adapter and the click listener, so items are added in place rather than by
	 * replacing the list.
	 */
	private List<CooperationproductListItem> productList;
	private RecyclerView recyclerView;
	private View none;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		productList = new ArrayList<CooperationproductListItem>();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root view is reused when the view is created again. It is first detached from
		// its old parent, because a view that still has a parent cannot be added to a new one.
		if (rootView != null){
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null){
				parent.removeView(rootView);
			}
		}else {
			rootView = inflater.inflate(R.layout.fragment_product, null);
			//点击listener
			RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					Intent intent = new Intent(context,CooperaProductDetail.class);
					// The position comes from the adapter, which reads productList, so it indexes
					// the item that was tapped.
					intent.putExtra("data", (Serializable) productList.get(position));
					startActivity(intent);
				}
			};
			adapter = new FragmentProductAdapter(productList,itemClickListener,context);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.product_recycler);
			none = rootView.findViewById(R.id.none);
			recyclerView.setLayoutManager(new GridLayoutManager(context,2));
			recyclerView.setAdapter(adapter);
			SpacesItemDecoration decoration = new SpacesItemDecoration(4);
			recyclerView.addItemDecoration(decoration);
		}
		// Loads only while the list is empty, so building the view again does not append the same
		// products a second time.
		if (((GetDataCallback) getActivity()).getData() != null&&productList.isEmpty()){
			setData(((GetDataCallback) getActivity()).getData());
		}
		return rootView;
	}

	@Override
	public void setData(Object data) {
		CooperationInfoResponseData dataCache = (CooperationInfoResponseData) data;
		productList.addAll(dataCache.getCooperationproductList());
		// The check runs after appending, so an empty response on an empty list reveals the none
		// view.
		if (productList.isEmpty()){
			none.setVisibility(View.VISIBLE);
		}else {
			none.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
}
