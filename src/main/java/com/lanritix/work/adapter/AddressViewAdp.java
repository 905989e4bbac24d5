/*
 * Turns a list of Addresses into address rows, reusing each row's views through a holder stored in
 * the view's tag. The name, phone and region text views get fixed literal strings. Only the
 * entry's default flag is read from the list, and it decides whether the marker image shows.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.entity.Addresses;

import java.util.ArrayList;

public class AddressViewAdp extends BaseAdapter {
    private Context context;
    private ArrayList<Addresses> list;
    private String isdefault,redact;

    public AddressViewAdp(Context context,ArrayList<Addresses> addresses){
        this.context = context;
        this.list = addresses;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing. Otherwise the
        // row count is the list size.
        if (list==null ||list.size()==0){
            return  0;
        }else {
            return list.size() ;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Addresses entry. Callers that need the entry
        // must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;

        // A new row is inflated only when there is no view to recycle. Later binds reuse the
        // holder kept in the tag.
        if (convertView == null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.addresslist_adp,null);
            holderView.fullname = (TextView) convertView.findViewById(R.id.addresslist_fullname);
            holderView.region = (TextView) convertView.findViewById(R.id.addresslist_region);
            holderView.phone = (TextView) convertView.findViewById(R.id.addresslist_phone);
            holderView.img = (ImageView) convertView.findViewById(R.id.addresslist_img);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.fullname.setText("测试姓名");
        holderView.phone.setText("测试电话");
        holderView.region.setText("测试地址");
        // Flag 0 hides the default marker and 1 shows it. Any other value leaves whatever
        // visibility the recycled row last had.
        switch (list.get(position).getIsDefault()){
            case 0:holderView.img.setVisibility(View.GONE); break;
            case 1:holderView.img.setVisibility(View.VISIBLE); break;
        }
        return convertView;
    }

    private class HolderView{
        ImageView img;
        TextView fullname,phone,region;
        LinearLayout layout;
    }
}
