/*
 * Builds the editable profile form from the userdate layout and exposes its text fields, spinners
 * and the mydateStu and mydatenoStu panels as public fields. A caller reads them and attaches
 * listeners. The constructor does all of this, so the fields are set as soon as the object exists.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.yunjuju.R;

public class MydateEditUI extends LinearLayout {
	private Context context;
	public Button XGmydate;
	public ImageView backgeren; 
	public EditText mydatename,mydateyear,mydatephone;
	public Spinner mydateSchool,mydategrade,mydateshengfen,mydatecity;
	public LinearLayout mydateStu,mydatenoStu;
	public FrameLayout userdateEdit;
	public MydateEditUI(Context context) {
		super(context);
		// The context must be an Activity. The cast in showMydateEditUI throws ClassCastException
		// otherwise.
		this.context = context;
		showMydateEditUI();
	}
	private void showMydateEditUI() {
		// Inflating with a null parent discards the root's layout params from XML, so full-size
		// params are set in code next.
		userdateEdit = (FrameLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.userdate, null);
		userdateEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(userdateEdit);

		// findViewById searches only this view's own subtree, so these lookups must stay after
		// addView; run before it, every field would be null.
		backgeren=(ImageView) findViewById(R.id.backgeren);
		mydatename=(EditText) findViewById(R.id.mydatename);
		mydateyear=(EditText) findViewById(R.id.mydateyear);
		mydatephone=(EditText) findViewById(R.id.mydatephone);
		
		mydateSchool=(Spinner) findViewById(R.id.mydateSchool);
		mydategrade=(Spinner) findViewById(R.id.mydategrade);
		mydateshengfen=(Spinner) findViewById(R.id.mydateshengfen);
		mydatenoStu=(LinearLayout) findViewById(R.id.mydatenoStu);
		mydateStu=(LinearLayout) findViewById(R.id.mydateStu);
		mydatecity=(Spinner) findViewById(R.id.mydatecity);
		
		XGmydate=(Button) findViewById(R.id.XGmydate);
	}
	



}
