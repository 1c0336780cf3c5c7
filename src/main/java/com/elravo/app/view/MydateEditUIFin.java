/*
 * Shows the finished profile screen from the userdatefin layout. Name, year and phone are
 * EditTexts and the other values are TextViews. Everything is inflated and looked up once in the
 * constructor and handed out through public fields.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunjuju.R;

public class MydateEditUIFin extends LinearLayout {
	private Context context;   
	public Button XGmydateT;
	public ImageView backgerenT; 
	public EditText mydatenameT,mydateyearT,mydatephoneT;
	public TextView mydateSexText,mydateRenQText,mydateSchoolText,mydateGradeText,mydatePrimeText,mydateEmileText,mydateCityText;
	public LinearLayout mydateStuT,mydatenoStuT;
	public FrameLayout userdatefinFra;
	public MydateEditUIFin(Context context) {
		super(context);
		this.context = context;
		showMydateEditUIFin();
	}
	private void showMydateEditUIFin() {
		// The inflated root is kept only as a local; userdatefinFra comes from a separate id
		// lookup, which also matches the root itself if the layout gives it that id.
		FrameLayout userdatefin = (FrameLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.userdatefin, null);
		userdatefin.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(userdatefin);
        // Lookups follow addView because findViewById only sees views already attached beneath
        // this layout.
        userdatefinFra=(FrameLayout) findViewById(R.id.userdatefinFra);
		backgerenT=(ImageView) findViewById(R.id.backgerenT);
		mydatenameT=(EditText) findViewById(R.id.mydatenameT);
		mydateSexText= (TextView) findViewById(R.id.mydateSexText);
		mydateyearT=(EditText) findViewById(R.id.mydateyearT);
		
		mydatephoneT=(EditText) findViewById(R.id.mydatephoneT);
		mydateRenQText= (TextView) findViewById(R.id.mydateRenQText);
	
		mydateSchoolText= (TextView) findViewById(R.id.mydateSchoolText);
		mydateGradeText= (TextView) findViewById(R.id.mydateGradeText);
		mydatePrimeText= (TextView) findViewById(R.id.mydatePrimeText);
		mydateEmileText= (TextView) findViewById(R.id.mydateEmileText);
		
		mydatenoStuT=(LinearLayout) findViewById(R.id.mydatenoStuT);
		mydateStuT=(LinearLayout) findViewById(R.id.mydateStuT);
		
		XGmydateT=(Button) findViewById(R.id.XGmydateT);
	}
	



}
