/*
 * Fills a list of three safe-area rows. Positions within the data show the area's name with a home
 * icon, and positions past it show an add row. The host marks one row through setSelectedPosition,
 * which shows that row's delete text. Tapping the delete text opens a delete dialog for that
 * area's id, but only when the adapter's context is the safe-area list screen.
 */
package com.minofen.papa.adapter.safearea;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.minofen.papa.R;
import com.minofen.papa.base.adapter.BaseListAdapter;
import com.minofen.papa.base.adapter.BaseViewHolder;
import com.minofen.papa.group.safearea.activity.SafeAreaListActivity;
import com.minofen.papa.main.dialog.SafeAreaDeleteDialog;
import com.minofen.papa.protocol.bean.SafeArea;

import java.util.List;

public class SafeAreaAdapter extends BaseListAdapter<SafeArea> {
	/**
	 * -1 selects no row, since positions start at 0. The value is read only in bindView, so a
	 * change appears when rows are next bound.
	 */
	private int selectedPosition = -1;

	public SafeAreaAdapter(Context context, List<SafeArea> list) {
		super(context, list);
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_add_safearea;
	}

	@Override
	public void bindView(BaseViewHolder vh, final SafeArea safeArea, int position) {
		// getItem returns null past the end of the data, so a null area is drawn as the add row
		// with its delete text hidden.
		if (safeArea == null) {
			vh.getView(R.id.ll_container).setBackgroundResource(R.drawable.white_bg);
			((ImageView) vh.getView(R.id.iv_icon)).setImageResource(R.mipmap.map_add_circle);
			vh.setText(R.id.tv_content, this.context.getResources().getString(R.string.text_add_safearea));
			vh.getView(R.id.tv_delete).setVisibility(View.GONE);
		} else {
			vh.getView(R.id.ll_container).setBackgroundResource(R.drawable.white_round_bg);
			((ImageView) vh.getView(R.id.iv_icon)).setImageResource(R.mipmap.home);
			vh.setText(R.id.tv_content, safeArea.getSafeAreaName());
			if (selectedPosition == position) {
				vh.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
			} else {
				vh.getView(R.id.tv_delete).setVisibility(View.GONE);
			}
			// The listener is set on every named row, whether the delete text shows or not. It
			// captures this row's area, so the dialog gets that area's id.
			vh.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context instanceof SafeAreaListActivity) {
						SafeAreaDeleteDialog.newInstance(safeArea.getSafeAreaId()).show(((SafeAreaListActivity) context).getSupportFragmentManager(), "DeleteAreaDialog");
					}
				}
			});
		}
	}

	@Override
	public int getCount() {
		// Always three rows. With two areas, rows 0 and 1 show them and row 2 is the add row.
		// Areas past index 2 never show.
		return 3;
	}

	@Override
	public SafeArea getItem(int position) {
		if (dataList.size() > position) {
			return dataList.get(position);
		} else {
			return null;
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
