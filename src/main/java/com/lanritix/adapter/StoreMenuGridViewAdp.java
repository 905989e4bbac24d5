/*
 * Backs a grid of fixed cash amounts taken from MONEY, each shown as the amount followed by 元. The
 * cell at the stored selection index is painted orange with white text, and every other cell is
 * white with heise text. The caller sets the cell count in the constructor and moves the highlight
 * through setSeclection.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.work.R;

/**
 * 现金分期的金额格子 (Join 的 position 0..5 对应这些金额)，选中的一格高亮
 */
public class StoreMenuGridViewAdp extends BaseAdapter {
    private static final int[] MONEY = { 500, 1000, 1500, 2000, 3000, 3500 };
    private Context context;
    private int count;
    private int selection = 0;

    public StoreMenuGridViewAdp(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /**
     * Only stores the index. The highlight moves the next time the grid calls getView, for example
     * after the caller's notifyDataSetChanged.
     */
    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions index MONEY directly, so every row stays inside the array only while count is
        // at most six.
        return MONEY[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.store_menu_gridview_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.store_menu_text);
        text.setText(MONEY[position] + "元");
        boolean selected = position == selection;
        text.setBackgroundResource(selected ? R.color.orange : R.color.white);
        text.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.heise));
        return convertView;
    }
}
