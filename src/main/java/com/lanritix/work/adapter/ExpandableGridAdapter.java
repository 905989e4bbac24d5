/*
 * Builds an expandable list of product option groups. Each group row shows a title from data and
 * an expand arrow. Each group has exactly one child row, which holds a grid of that group's option
 * value names. data and list are read at the same group position, so list needs at least as many
 * entries as data. Tapping a grid cell marks it selected in that grid's adapter and reports the
 * value's name, its product option value id and the group position through ExpandableCallBack.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.Options;
import com.lanritix.work.popwindow.BabyPopWindow;
import com.lanritix.work.xgridview.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGridAdapter extends BaseExpandableListAdapter implements BabyPopWindow.OnItemClickListener {

    private Context context;
    private List<String> data;
    private MyGridView gridview;
    private ArrayList<String> child_name,child_id;
    private GridTextAdapter adapter;
    private int lastposition = -1;
    private ExpandableCallBack listener;
    private ArrayList<Options> list;

    public ExpandableGridAdapter(Context context,List<String> data,ArrayList<Options> list) {
        this.data = data;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: the single child is the whole grid of values, not one row
        // per value.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects and ids are just the positions passed in, so no entry data is
        // handed out through these methods.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null){
            holderView = new HolderView();
            convertView = LinearLayout.inflate(context, R.layout.item_gridview_group_layout,null);
            holderView.title = (TextView) convertView.findViewById(R.id.parent_title);
            holderView.status = (ImageView) convertView.findViewById(R.id.parent_status);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // Expanded groups show group_down and collapsed ones show group_up. The icon is set as the
        // background on every bind, so recycled rows take the current state.
        if (isExpanded){
            holderView.status.setBackgroundResource(R.mipmap.group_down);
        }else{
            holderView.status.setBackgroundResource(R.mipmap.group_up);
        }
        holderView.title.setText(data.get(groupPosition).toString());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null){
            holderView = new HolderView();
            convertView =LinearLayout.inflate(context, R.layout.item_grid_child_layout,null);
            holderView.gridview = (MyGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // Names and ids are collected into parallel lists, so index i in both refers to the same
        // option value. A tap on cell 2 reports child_name.get(2) and child_id.get(2).
        final ArrayList<String> child_name = new ArrayList<>(), child_id = new ArrayList<>();
        for (int i = 0;i<list.get(groupPosition).getValue().size();i++){
            child_name.add(list.get(groupPosition).getValue().get(i).getName());
            child_id.add(list.get(groupPosition).getValue().get(i).getProduct_option_value_id());
        }
        // A new GridTextAdapter is made each time the child binds. A selection set earlier lives
        // only in the previous adapter and is not carried over.
        final GridTextAdapter adapter = new GridTextAdapter(context,child_name);
        holderView.gridview.setAdapter(adapter);
        adapter.notifyDataSetInvalidated();
        // This listener replaces any listener set on a recycled grid. It captures this bind's
        // adapter, lists and group position.
        holderView.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is set before invalidating so that the grid redraws with the
                // tapped cell marked. The callback then fires only if a listener is registered.
                adapter.setSeclection(position);
                adapter.notifyDataSetInvalidated();
                if (listener !=null ){
                    listener.expandableCallBack(child_name.get(position),child_id.get(position),groupPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClickOKPop() {

    }
    private class HolderView{
        TextView content,choice,title;
        ImageView status;
        MyGridView gridview;
    }
    /**
     * Registers the receiver of option picks. With none set, taps still mark the selection but
     * report nothing.
     */
    public void setExpandableCallBackListener(ExpandableCallBack listener){
        this.listener = listener;
    }
    public interface ExpandableCallBack{
        void expandableCallBack(String name,String id,int  groupPosition);
    }

}
