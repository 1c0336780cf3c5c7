/*
 * Presents the zhumy_task layout and gives callers its item container, item list and buttons as
 * public fields. Each is resolved once in the constructor, after the layout is attached.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.yunjuju.R;

public class TaskMyUI extends LinearLayout {
	private Context context;
	 public LinearLayout taskItemCon;
	 public ListView taskItemList;
	 public Button myTaskNew,myTaskFinash,myTaskExamine;
	public TaskMyUI(Context context) {
		super(context);
		this.context = context;
		showTaskMyUI();
	}

	private void showTaskMyUI() {
		// This uses the same pattern as the other views: inflate with a null parent, set
		// FILL_PARENT params in code, then addView before any findViewById.
		LinearLayout myTask = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.zhumy_task, null);
		myTask.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		addView(myTask);
		myTaskExamine = (Button)findViewById(R.id.myTaskExamine);

		myTaskFinash = (Button)findViewById(R.id.myTaskFinash);

		 taskItemCon = (LinearLayout)findViewById(R.id.taskItemCon);
		 taskItemList = (ListView)findViewById(R.id.taskItemList);
	
	}	
	
	
}
