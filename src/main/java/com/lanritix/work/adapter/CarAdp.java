/*
 * Drives the shopping-cart list. Each row shows a Person entry's image, name, optional option
 * text, quantity, old price and current price, and carries delete, minus, plus and select
 * controls. Quantity changes are written to the DBManager store, keyed by option id when the entry
 * has one and by entry id otherwise, and the in-memory quantity is changed alongside. The adapter
 * removes no rows itself; it reports events through three callback interfaces the owner registers.
 * Each call is skipped when its listener is null.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;

public class CarAdp extends BaseAdapter  {
      private Context context;
      private ArrayList<Person> arrayList;
      /**
       * Holds the last checked state from any row's checkbox and starts true. It is passed with
       * both the select and quantity callbacks, so a quantity change reports the most recently
       * toggled checkbox's state, not its own row's.
       */
      private boolean type = true;
      private BitmapUtils bitmapUtils;
    private CarAdapterCallBack listenerCar;
    private AdapterCallBack listener;
    private DBManager dbManager;
    /**
     * Count computed by the plus handler before it is written back to the database.
     */
    private int num;
    private DelAdapterCallBack listenerDel;
    /**
     * Entry id and option id of the last clicked row, written inside the click handlers before
     * each database call.
     */
    private String id ,paramid;
    public CarAdp(Context context,ArrayList<Person> list){
        this.context = context;
        arrayList = list;
        // One DBManager serves every row's clicks. The image loader comes from BitmapHelp once per
        // adapter.
        dbManager = new DBManager(context);
          bitmapUtils = BitmapHelp.newInstance(context);
    }
    @Override
    public int getCount() {
        return arrayList == null||arrayList.size() == 0 ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the item and 0 for the id, so rows are reached only through the list
        // and the positions passed to the callbacks.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View  currentView, ViewGroup parent) {

        HolderView holderView = null;
        if (currentView == null){
            holderView = new HolderView();
            currentView = LayoutInflater.from(context).inflate(R.layout.adapter_car,null);
            holderView.tv_param = (TextView) currentView.findViewById(R.id.car_param);
            holderView.tv_choice = (CheckBox) currentView.findViewById(R.id.car_choice);
            holderView.tv_num = (TextView) currentView.findViewById(R.id.car_num);
            holderView.tv_oldprice = (TextView) currentView.findViewById(R.id.car_oldprice);
            holderView.tv_name = (TextView) currentView.findViewById(R.id.car_name);
            holderView.tv_price = (TextView) currentView.findViewById(R.id.car_price);
            holderView.tv_add = (ImageView) currentView.findViewById(R.id.car_add);
            holderView.tv_reduce = (ImageView) currentView.findViewById(R.id.car_reduce);
            holderView.pic = (ImageView) currentView.findViewById(R.id.car_pic);
            holderView.del = (TextView) currentView.findViewById(R.id.car_del);
            currentView.setTag(holderView);
        }else {
            holderView = (HolderView) currentView.getTag();
        }
        // Skips all binding when the list is empty. getCount already returns 0 in that case.
        if (arrayList.size()!=0){

            // Entries without option text hide that line and let the name wrap to two lines. With
            // option text, the name is kept to a single line.
            if (arrayList.get(position).getParam()==null){
                holderView.tv_param.setVisibility(View.GONE);
                holderView.tv_name.setMaxLines(2);
            }else {
                holderView.tv_name.setSingleLine(true);
                holderView.tv_param.setVisibility(View.VISIBLE);
                holderView.tv_param.setText(arrayList.get(position).getParam());
            }
            // Loads the entry image. A failed load shows the bundled default drawable, and a
            // completed load with a null bitmap leaves the view unchanged.
            bitmapUtils.display(holderView.pic,arrayList.get(position).getImg(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    if (bitmap!=null){
                        container.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    container.setImageResource(R.drawable.defalut2);

                }
            });
            holderView.tv_name.setText(arrayList.get(position).getName());
            holderView.tv_num.setText(""+arrayList.get(position).getQuantity());
            // setFlags replaces the paint's whole flag set with the strike-through flag, which
            // draws a line through the old price.
            holderView.tv_oldprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中划线
            holderView.tv_oldprice.setText("￥"+arrayList.get(position).getOldprice());
            holderView.tv_price.setText("￥"+arrayList.get(position).getPrice());
            // Delete only reports the row's position, entry id and option id. Removing the entry
            // from the list and the database is up to the listener.
            holderView.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = String.valueOf(arrayList.get(position).getId());
                    if (listenerDel!=null){
                        listenerDel.deladapterCallBack(position,id,arrayList.get(position).getOption_id());
                    }
                }
            });
            holderView.tv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = String.valueOf(arrayList.get(position).getId());
                    paramid = arrayList.get(position).getOption_id();
                    // Without an option id, the count is read and written by entry id; with one,
                    // by option id. If the stored count is 1 or less, the row is reported for
                    // deletion and nothing is decremented. For example, a stored 1 triggers the
                    // delete callback, while a stored 3 becomes 2.
                    if (paramid==null){
                        if (dbManager.getNum(id)<=1){
                            if (listenerDel!=null){
                                listenerDel.deladapterCallBack(position,id,arrayList.get(position).getOption_id());
                            }
                            return;
                        }
                        Log.e("tag","paramid=="+arrayList.get(position).getOption_id());
                        int num = dbManager.getNum(id)-1;
                        dbManager.updateNumber(id,num);
                    }else {
                        if (dbManager.getParamNum(paramid)<=1){

                            if (listenerDel!=null){
                                listenerDel.deladapterCallBack(position,id,arrayList.get(position).getOption_id());
                            }
                            return;
                        }
                        Log.e("tag","id=="+id);
                        int num = dbManager.getParamNum(paramid)-1;
                        dbManager.updateNum(paramid,num);
                    }

                    // The in-memory quantity is lowered only after the database write, so both
                    // change together: quantity 3 becomes 2 in each place.
                    arrayList.get(position).setQuantity(arrayList.get(position).getQuantity()-1);
                    if (listenerCar!=null){
                        listenerCar.caradapterCallBack(position,type);
                    }
                }
            });
            holderView.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the entry's plus() before touching the database. The new stored count
                    // is the database value plus one, so 2 becomes 3, and no upper limit is
                    // checked here.
                    arrayList.get(position).plus();
                    String paramid = arrayList.get(position).getOption_id();
                    if (paramid==null){
                        Log.e("tag","id=="+arrayList.get(position).getId());
                        num = dbManager.getNum(arrayList.get(position).getId())+1;
                    }else {
                        Log.e("tag","paramid=="+paramid);
                         num = dbManager.getParamNum(paramid)+1;
                    }
                    // Writes with the same key used for the read above: entry id when there is no
                    // option id, option id otherwise.
                    if (paramid==null){
                        Log.e("tag","id="+arrayList.get(position).getId());
                        dbManager.updateNumber(arrayList.get(position).getId(),num);
                    }else {
                        Log.e("tag","paramid="+paramid);
                        dbManager.updateNum(paramid,num);
                    }
                    if (listenerCar!=null){
                        listenerCar.caradapterCallBack(position,type);
                    }
                }
            });
            // A recycled row's checkbox gets a new listener bound to the current position. The
            // toggle is stored in the shared type field and reported to the select listener.
            holderView.tv_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    type = isChecked;
                    if (listener!=null){
                        listener.adapterCallBack(position,type);
                    }

                }
            });
        }

        return currentView;
    }

    public void setCarAdapterCallBackListener(CarAdapterCallBack listenerCar){
        this.listenerCar = listenerCar;
    }
    public void setDelAdapterCallBackListener(DelAdapterCallBack listenerDel){
        this.listenerDel = listenerDel;
    }
    public void setAdapterCallBackListener(AdapterCallBack listener){
        this.listener = listener;
    }
    public interface CarAdapterCallBack{
        /**
         * Receives the row position and the shared type value after a plus or minus change.
         */
        void caradapterCallBack(int position,boolean type);
    }
    public interface AdapterCallBack{
        /**
         * Receives the row position and the new checked state when a row's checkbox toggles.
         */
        void adapterCallBack(int position,boolean type);
    }
    public interface DelAdapterCallBack{
        /**
         * Receives the row position, the entry id as text and the option id, which may be null. It
         * is called for a delete tap or a minus tap at a stored count of 1 or less.
         */
        void deladapterCallBack(int position,String id,String paramid);
    }
    public class HolderView{
        private ImageView pic;
        private ImageView tv_add,tv_reduce;
        private TextView tv_param,tv_num;
        private TextView tv_name;
        private CheckBox tv_choice;
        private TextView tv_oldprice;
        private TextView tv_price,del;

    }

}
