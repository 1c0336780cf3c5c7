/*
 * Shows the zhutask_hall layout full size and exposes its list as taskItemListHall, a MyListView,
 * so callers can attach an adapter.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.example.app.logic.tool.MyListView;
import com.example.yunjuju.R;

public class TaskHallUI extends LinearLayout {
	private Context context;
	public MyListView taskItemListHall;

	public TaskHallUI(Context context) {
		super(context);
		this.context = context;
		showTaskHallUI();
	}
	private void showTaskHallUI() {
		LinearLayout taskHall = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.zhutask_hall, null);
		taskHall.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		addView(taskHall);
		// The cast works only if the layout declares taskItemListHall as a MyListView; any other
		// view class there throws ClassCastException.
		taskItemListHall = (MyListView)findViewById(R.id.taskItemListHall);
	}
	
	
}
