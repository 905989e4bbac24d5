/*
 * Adapter for review rows. Each row shows the date, a nickname cut to three characters, the text
 * and an optional image. It also shows a number of star icons, from img1 onward, that matches the
 * score string "0" to "5".
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.model.shopping.Reportlist;
import com.lanritix.work.R;

import java.util.List;

public class BodyEvaluateListViewAdp extends BaseAdapter{

	private Context context;
	private List<Reportlist> list;
	private int number;

	public BodyEvaluateListViewAdp(Context context,List<Reportlist> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if(convertView == null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.body_evaluate_listview_adp, null);
			holderView.nameText = (TextView) convertView.findViewById(R.id.evaluate_listView_userName_text);
			holderView.dateText = (TextView) convertView.findViewById(R.id.evaluate_listView_date_text);
			holderView.contentText = (TextView) convertView.findViewById(R.id.evaluate_listView_content_text);
			holderView.img1= (ImageView) convertView.findViewById(R.id.pinglun_img1);
			holderView.img2= (ImageView) convertView.findViewById(R.id.pinglun_img2);
			holderView.img3= (ImageView) convertView.findViewById(R.id.pinglun_img3);
			holderView.img4= (ImageView) convertView.findViewById(R.id.pinglun_img4);
			holderView.img5= (ImageView) convertView.findViewById(R.id.pinglun_img5);
			holderView.img6= (ImageView) convertView.findViewById(R.id.evaluate_listView_img);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		if((position%2)==0){
		}else{
		}
		Object obj = list.get(position);
		// instanceof is false only for a null element, since the list is typed; such a row is
		// returned without being bound.
		if(obj instanceof Reportlist){
			holderView.dateText.setText(((Reportlist)obj).getAddTime());
			// Nicknames longer than three characters keep their first three and get "XXXXX", so
			// "abcdef" becomes "abcXXXXX"; three or fewer characters are shown unchanged.
			if(((Reportlist)obj).getNicheng().length()>3){
				holderView.nameText.setText(((Reportlist)obj).getNicheng().substring(0, 3)+"XXXXX");
			}else{
				holderView.nameText.setText(((Reportlist)obj).getNicheng());
			}
			holderView.contentText.setText(((Reportlist)obj).getContent());
			// Only a null image hides the picture; any other value, including an empty string, is
			// passed to the loader.
			if(((Reportlist)obj).getImg()==null){
				holderView.img6.setVisibility(View.GONE);
			}else{
				holderView.img6.setVisibility(View.VISIBLE);
				BitmapUtils bitmautils = BitmapHelp.newInstance(context);
				bitmautils.display(holderView.img6, ((Reportlist)obj).getImg());
			}
			// Each score from "0" to "5" shows exactly that many icons from img1 onward. A value
			// outside that set, such as "4.5" or null, matches none of these tests. In that case
			// the icons keep whatever visibility the recycled view or the layout gave them.
			if("0".equals(((Reportlist)obj).getScore())){
				holderView.img1.setVisibility(View.GONE);
				holderView.img2.setVisibility(View.GONE);
				holderView.img3.setVisibility(View.GONE);
				holderView.img4.setVisibility(View.GONE);
				holderView.img5.setVisibility(View.GONE);
			}
			if("1".equals(((Reportlist)obj).getScore())){
				holderView.img1.setVisibility(View.VISIBLE);
				holderView.img2.setVisibility(View.GONE);
				holderView.img3.setVisibility(View.GONE);
				holderView.img4.setVisibility(View.GONE);
				holderView.img5.setVisibility(View.GONE);
			}
			if("2".equals(((Reportlist)obj).getScore())){
				holderView.img1.setVisibility(View.VISIBLE);
				holderView.img2.setVisibility(View.VISIBLE);
				holderView.img3.setVisibility(View.GONE);
				holderView.img4.setVisibility(View.GONE);
				holderView.img5.setVisibility(View.GONE);
			}
			if("3".equals(((Reportlist)obj).getScore())){
				holderView.img1.setVisibility(View.VISIBLE);
				holderView.img2.setVisibility(View.VISIBLE);
				holderView.img3.setVisibility(View.VISIBLE);
				holderView.img4.setVisibility(View.GONE);
				holderView.img5.setVisibility(View.GONE);
			}
			if("4".equals(((Reportlist)obj).getScore())){
				holderView.img1.setVisibility(View.VISIBLE);
				holderView.img2.setVisibility(View.VISIBLE);
				holderView.img3.setVisibility(View.VISIBLE);
				holderView.img4.setVisibility(View.VISIBLE);
				holderView.img5.setVisibility(View.GONE);
			}
			if("5".equals(((Reportlist)obj).getScore())){
				holderView.img1.setVisibility(View.VISIBLE);
				holderView.img2.setVisibility(View.VISIBLE);
				holderView.img3.setVisibility(View.VISIBLE);
				holderView.img4.setVisibility(View.VISIBLE);
				holderView.img5.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	private class HolderView{
		TextView nameText,dateText,contentText,scoreText;
		ImageView img1,img2,img3,img4,img5,img6; 
	}
}
