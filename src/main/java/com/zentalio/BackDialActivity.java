/*
 * Implements a dial pad: ten digit buttons append to an in-memory number string, a delete button
 * trims its last character, and each change is copied into a text view. View ids are looked up by
 * resource name at runtime through MResource, so getID has to run before any findViewById in
 * initWidget. The call button passes the current number, plus the URL and credentials held in
 * ZentaLioInfo, to CallActivity, which makes the request. The back button only closes the screen.
 */
package com.zentalio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zentalio.utils.MResource;
import com.zentalio.utils.ZentaLioInfo;
import com.zentalio.widget.ImageButtonEx;

/**
 * 回拨界面
 *
 */
public class BackDialActivity extends Activity {

	/**
	 * Set in onCreate to this activity and used as the launching context for CallActivity.
	 */
	private Context mContext;
	
	private TextView mNumber;//拨号界面号码
	/**
	 * Starts empty and grows by one digit per key press; every edit is followed by setNumber so
	 * the display matches it.
	 */
	private String mNum = "";//拨打号码
	
	private ImageButtonEx ibJin,ibXin;
	
	private int idKey0,idKey1,idKey2,idKey3,idKey4,idKey5,idKey6,idKey7,
		idKey8,idKey9,idCall,idDel,idJin,idXin,idNumber,idBack;
	
	

	/**
	 * Fills the id fields that initWidget passes to findViewById, so it must run before any
	 * listener is attached.
	 */
	private void getID() {
		idKey0 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib0");
		idKey1 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib1");
		idKey2 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib2");
		idKey3 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib3");
		idKey4 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib4");
		idKey5 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib5");
		idKey6 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib6");
		idKey7 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib7");
		idKey8 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib8");
		idKey9 = MResource.getIdByName(getApplication(), "id", "cpt_number_ib9");
		idCall = MResource.getIdByName(getApplication(), "id", "cpt_number_ibCall");
		idDel = MResource.getIdByName(getApplication(), "id", "cpt_number_ibDel");
		idJin = MResource.getIdByName(getApplication(), "id", "cpt_number_ibJin");
		idXin = MResource.getIdByName(getApplication(), "id", "cpt_number_ibDel");
		idNumber = MResource.getIdByName(getApplication(), "id", "tv_number");
		idBack = MResource.getIdByName(getApplication(), "id", "left_btn");		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. The layout must be inflated
		// before initWidget, because findViewById only searches the current content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_back_dial"));
		mContext = BackDialActivity.this;
		initWidget();
	}
	
	
	private void initWidget() {
		getID();
		findViewById(idKey0).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adding an empty string turns the digit into text, so pressing 1 and then 2 gives
				// "12".
				mNum += 0+"";
				setNumber();
			}
		});
		
		findViewById(idKey1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 1+"";
				setNumber();
			}
		});
		findViewById(idKey2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 2+"";
				setNumber();
			}
		});
		findViewById(idKey3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 3+"";
				setNumber();
			}
		});
		findViewById(idKey4).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 4+"";
				setNumber();
			}
		});
		findViewById(idKey5).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 5+"";
				setNumber();
			}
		});
		findViewById(idKey6).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 6+"";
				setNumber();
			}
		});
		findViewById(idKey7).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 7+"";
				setNumber();
			}
		});
		findViewById(idKey8).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 8+"";
				setNumber();
			}
		});
		findViewById(idKey9).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNum += 9+"";
				setNumber();
			}
		});
		findViewById(idCall).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The display name is passed as an empty string, and the number is sent exactly as
				// typed, even when it is empty.
				CallActivity.startActivity(mContext, "", mNum,
						ZentaLioInfo.callUrl, ZentaLioInfo.uid,
						ZentaLioInfo.pwd);
			}
		});
		findViewById(idDel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trims only when at least one digit is present: "123" becomes "12". On an empty
				// string nothing happens, so substring is never called with an end of -1.
				if(mNum!= null && !mNum.equals("") && mNum.length()>0){
					mNum = mNum.substring(0, mNum.length()-1);
					setNumber();
				}
			}
		});
		
		// Assigned after the key listeners are attached; those listeners only fire on later
		// clicks, and setNumber's null check covers a layout without this view.
		mNumber = findViewById(idNumber);
		findViewById(idBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Replaces the whole displayed text with mNum rather than appending to it.
	 */
	private void setNumber() {
		if(mNumber != null){
			mNumber.setText(mNum);
		}
	}

}
