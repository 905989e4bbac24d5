/*
 * Picker activity that lists the "data" names. A tap returns the matching entry of the parallel
 * "id" list together with the name and its index, using the caller's "code" extra as the result
 * code.
 */
package com.lanritix.work.wheelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 选择省、市或县（区）：列出 data 的名称，选中一项后带回它的 id、name 与位置 position，结果码为 code
 */
public class AddInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent in = getIntent();
		final ArrayList<String> names = (ArrayList<String>) in.getSerializableExtra("data");
		// Must match names in length and order, because the tapped index looks up both lists.
		final ArrayList<String> ids = (ArrayList<String>) in.getSerializableExtra("id");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a "code" extra the result code is RESULT_OK. Backing out returns no
				// data.
				setResult(in.getIntExtra("code", RESULT_OK), new Intent().putExtra("id", ids.get(position))
						.putExtra("name", names.get(position)).putExtra("position", position));
				finish();
			}
		});
		setContentView(list);
	}
}
