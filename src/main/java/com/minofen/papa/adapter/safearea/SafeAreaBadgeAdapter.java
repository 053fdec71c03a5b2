/*
 * Draws the same three safe-area rows as the plain adapter, on a layout that adds a message mark.
 * Rows within the data show the area name and rows past it show an add row. Only the selected row
 * shows its delete text, which opens the delete dialog. The mark's visibility is set on every row,
 * the add row included, from the badge state and unread count that the host stores through the
 * setters before rows are bound.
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

public class SafeAreaBadgeAdapter extends BaseListAdapter<SafeArea> {
	private int selectedPosition = -1;
	private String badgeState;
	private int unreadCount;

	public SafeAreaBadgeAdapter(Context context, List<SafeArea> list) {
		super(context, list);
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_safearea_add_badge;
	}

	@Override
	public void bindView(BaseViewHolder vh, final SafeArea safeArea, int position) {
		if (safeArea == null) {
			vh.getView(R.id.ll_badge_container).setBackgroundResource(R.drawable.white_bg);
			((ImageView) vh.getView(R.id.iv_icon)).setImageResource(R.mipmap.map_add_circle);
			vh.setText(R.id.tv_content, this.context.getResources().getString(R.string.text_add_safearea));
			vh.getView(R.id.tv_delete).setVisibility(View.GONE);
		} else {
			vh.getView(R.id.ll_badge_container).setBackgroundResource(R.drawable.white_round_bg);
			((ImageView) vh.getView(R.id.iv_icon)).setImageResource(R.mipmap.home);
			vh.setText(R.id.tv_content, safeArea.getSafeAreaName());
			if (selectedPosition == position) {
				vh.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
				// The click listener is attached only while the row is selected, and the dialog
				// gets this row's area id.
				vh.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (context instanceof SafeAreaListActivity) {
							SafeAreaDeleteDialog.newInstance(safeArea.getSafeAreaId()).show(((SafeAreaListActivity) context).getSupportFragmentManager(), "DeleteAreaDialog");
						}
					}
				});
			} else {
				vh.getView(R.id.tv_delete).setVisibility(View.GONE);
			}
		}
		// The mark shows only when the state is the string "1" and the count is not above zero.
		// State "1" with count 0 shows it, count 2 hides it, and a null state hides it.
		if ("1".equals(badgeState) && unreadCount <= 0) {
			vh.getView(R.id.iv_msg_mark).setVisibility(View.VISIBLE);
		} else {
			vh.getView(R.id.iv_msg_mark).setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		// Always three rows; positions beyond the data become add rows through getItem.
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

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setBadgeState(String badgeState) {
		this.badgeState = badgeState;
	}
}
