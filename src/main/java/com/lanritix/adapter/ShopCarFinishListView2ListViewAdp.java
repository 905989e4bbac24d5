/*
 * Binds each Product in the supplied list to a read-only cart row showing size and colour, name,
 * price with a currency sign, quantity and an image loaded through the shared bitmap helper. The
 * list is held by reference, so changes the owner makes appear once the adapter is told to redraw.
 * An onCheckedChanged listener can be registered and is kept in a single field.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.model.shopping.Product;
import com.lanritix.work.R;

import java.util.List;

public class ShopCarFinishListView2ListViewAdp extends BaseAdapter {
    private double price, count, Num;
    private Context context;
    private List<Product> list;
    private onCheckedChanged listener;

    public ShopCarFinishListView2ListViewAdp(Context context, List<Product> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Row count follows the caller's list directly, so an empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the Product itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Views are inflated only when the list view offers no recycled row.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shopcar_finish_listview_2listview_adp, null);
            holderView.layout = (LinearLayout) convertView.findViewById(R.id.shopCar_finish_edit_layout);
            // The holder also caches the quantity-edit controls, so each is found once per
            // inflated row.
            holderView.reduceImg = (ImageView) convertView
                    .findViewById(R.id.shopCar_finish_reduce_img);
            holderView.addImg = (ImageView) convertView
                    .findViewById(R.id.shopCar_finish_add_img);
            holderView.number2Text = (TextView) convertView
                    .findViewById(R.id.shopCar_finish_number2_text);
            holderView.nameText = (TextView) convertView.findViewById(R.id.shopCar_finish_name);
            holderView.now_price = (TextView) convertView.findViewById(R.id.shopCar_finish_nowPrice);
            holderView.shop_pic = (ImageView) convertView.findViewById(R.id.shopCar_finish_pic);
            holderView.shop_size = (TextView) convertView.findViewById(R.id.shopCar_size);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        Object object=list.get(position);
        // The list is typed as Product, so this only skips null entries, which keep the recycled
        // row's previous content.
        if (object instanceof Product) {
            // Size and colour are joined with a two-space bar, e.g. "L" and "Blue" give "L  |
            // Blue".
            holderView.shop_size.setText(((Product) object).getSize() + "  |  " + ((Product) object).getColor());

            holderView.nameText.setText(((Product) object).getName());
            holderView.now_price.setText("￥" + ((Product) object).getProductamount());
            holderView.number2Text.setText("x" + ((Product) object).getNumber());
            // A bitmap loader is obtained from the helper on each bind.
            BitmapUtils bitmautils = BitmapHelp.newInstance(context);
            bitmautils.display(holderView.shop_pic, ((Product) object).getImg());
        }

        return convertView;
    }
    /**
     * A single listener is kept; calling again replaces it.
     */
    public void setOnCheckedChanged(onCheckedChanged listener){
        this.listener=listener;
    }

    /**
     * Callback type for setOnCheckedChanged; each method takes a row position plus either a
     * boolean flag or an integer count.
     */
    public interface onCheckedChanged {
        void getChoiceData(int position, boolean flag);

        void isShowLayout(int position, int count);
    }

    private class HolderView {
        TextView nameText, now_price, number2Text, shop_size;
        ImageView shop_pic, reduceImg, addImg;
        LinearLayout layout;
    }


}
