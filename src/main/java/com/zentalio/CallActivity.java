/*
 * Shows an in-progress callback screen and requests the callback off the main thread.
 * startActivity packs the name, number, URL, uid and pwd into the Intent. onCreate reads them
 * back, builds the views, and then starts a worker thread. That thread calls ZentaLioInfo.backDial
 * and turns the returned result code into a Message. MyHandler receives the message on the main
 * thread, writes a matching status text, and closes the screen only on success.
 */
package com.zentalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zentalio.entity.BackDialEntity;
import com.zentalio.utils.MResource;
import com.zentalio.utils.ZentaLioInfo;

import java.lang.ref.WeakReference;

/**
 * 正在呼叫界面
 *
 */
public class CallActivity extends Activity {

	/**
	 * Positive Message.what codes for the generic outcomes; the negative server result codes below
	 * are reused directly as what values, so the two ranges never collide.
	 */
	private static final int BACK_DIAL_SUCESS = 0x65;//回拨成功

	private static final int BACK_DIAL_FAIL = 0x66;//回拨失败

	private static final int RESULT_RELOGIN =  -1;//回拨失败-1，请重新登录

	private static final int RESULT_WRONG_PWD =  -2;//回拨失败-2，密码错误

	private static final int RESULT_WRONG_NUMBER =  -3;//回拨失败-3，呼叫号码错误
//	-4= 绑定号码失败
//	-5= 号码被冻结，稍后在试
//	-6= 签名错误
//	-8= 账号过期，请充值激活
//	-9= 余额不足，请充值
//	-10=账号被冻结，请联系客服.

	private static final int RESULT_BIND_FAIL =  -4;//回拨失败

	private static final int RESULT_NUMBER_FROZEN =  -5;//回拨失败

	private static final int RESULT_SIGN_ERROR =  -6;//回拨失败

	private static final int RESULT_UNLISTED =  -7;//回拨失败

	private static final int RESULT_ACCOUNT_EXPIRED =  -8;//回拨失败

	private static final int RESULT_NO_BALANCE =  -9;//回拨失败

	private static final int RESULT_ACCOUNT_FROZEN =  -10;//回拨失败

	private Context mContext;

	private MyHandler mHandler;

	//从Intent传过来的数据
	private String name,to,url,uid,pwd;


	private TextView tv_name,tv_phone,tv_desc;

	private int idName,idPhone,idDesc,idBack;

	/**
	 * Callers only supply values; the extra keys used here must match the ones read in
	 * getIntentData.
	 */
	public static void startActivity(Context context,String name,String to,String url,String uid,String pwd) {

		Intent it = new Intent(context, CallActivity.class);
		it.putExtra("name", name);
		it.putExtra("to", to);
		it.putExtra("url", url);
		it.putExtra("uid", uid);
		it.putExtra("pwd", pwd);

		context.startActivity(it);
	}


	/**
	 * Any extra that was not supplied comes back as null.
	 */
	private void getIntentData(){
		Intent it = getIntent();
		url = it.getStringExtra("url");
		uid = it.getStringExtra("uid");
		pwd = it.getStringExtra("pwd");
		name = it.getStringExtra("name");
		to = it.getStringExtra("to");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued for the handler. This assumes onCreate ran far enough to
		// create mHandler.
		mHandler.removeCallbacksAndMessages(null);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initWidget, which displays name and to.
		getIntentData();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_call"));
		initWidget();
		mContext = CallActivity.this;
		// A Handler built with no Looper argument binds to the current (main) thread, so
		// handleMessage runs where views may be touched. The thread starts only after mHandler
		// exists, because run posts to it.
		mHandler = new MyHandler(mContext);
		new Thread(new MyRunnable()).start();
	}

	private void initWidget() {
		idName = MResource.getIdByName(getApplication(), "id", "tv_name");
		idPhone = MResource.getIdByName(getApplication(), "id", "tv_phone");
		idDesc = MResource.getIdByName(getApplication(), "id", "tv_desc");
		idBack = MResource.getIdByName(getApplication(), "id", "left_btn");

		findViewById(idBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_name = findViewById(idName);
		tv_phone = findViewById(idPhone);
		tv_desc = findViewById(idDesc);

		tv_name.setText(name);
		tv_phone.setText(to);
	}

	private void setDesc(String desc){
		tv_desc.setText(desc);
	}

	/**
	 * Static and holding only a weak reference, so a queued message does not keep the activity
	 * alive.
	 */
	private static class MyHandler extends Handler{

		private WeakReference<Context> reference;

		public MyHandler(Context context) {
			reference = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			// The reference was created from the activity itself, so the cast back to CallActivity
			// matches.
			CallActivity ca = (CallActivity)reference.get();
			switch (msg.what) {
			case BACK_DIAL_SUCESS:
				ca.setDesc("回拨成功!");
				// On success the text is set and the screen closes right away.
				ca.finish();
				break;

			case BACK_DIAL_FAIL:
				ca.setDesc("回拨失败，请重新拨打!");
				break;

			case RESULT_RELOGIN:
				ca.setDesc("回拨失败，请重新登录!");
				break;
			case RESULT_WRONG_PWD:
				ca.setDesc("密码错误，请重新登录!");
				break;

			case RESULT_WRONG_NUMBER:
				ca.setDesc("呼叫号码错误!");
				break;

			case RESULT_BIND_FAIL:
				ca.setDesc("绑定号码失败，请重新注册!");
				break;

			case RESULT_NUMBER_FROZEN:
				ca.setDesc("号码被冻结，稍后在试!");
				break;

			case RESULT_SIGN_ERROR:
				ca.setDesc("签名错误!");
				break;

			case RESULT_ACCOUNT_EXPIRED:
				ca.setDesc("账号过期，请充值激活!");
				break;

			case RESULT_NO_BALANCE:
				ca.setDesc("余额不足，请充值!");
				break;

			case RESULT_ACCOUNT_FROZEN:
				ca.setDesc("账号被冻结，请联系客服!");
				break;
			}
		}
	}

	private class MyRunnable implements Runnable{

		@Override
		public void run() {
			//调用回拨接口
			BackDialEntity bd = ZentaLioInfo.backDial(url, uid, pwd, to);
			
			// obtainMessage takes a pooled Message that is already targeted at mHandler.
			Message msg = mHandler.obtainMessage();
			//返回空对象则视为回拨失败
			if(bd != null){

				// Default for any non-null result that none of the cases match. For example,
				// result 5 stays BACK_DIAL_FAIL, while 0 maps to success.
				msg.what = BACK_DIAL_FAIL;

				//根据接口返回值判断回拨结果
				switch (bd.result) {
				case RESULT_RELOGIN:
					msg.what = RESULT_RELOGIN;
					break;

				case RESULT_WRONG_PWD:
					msg.what = RESULT_WRONG_PWD;
					break;

				case RESULT_WRONG_NUMBER:
					msg.what = RESULT_WRONG_NUMBER;
					break;

				case RESULT_BIND_FAIL:
					msg.what = RESULT_BIND_FAIL;
					break;

				case RESULT_NUMBER_FROZEN:
					msg.what = RESULT_NUMBER_FROZEN;
					break;

				case RESULT_SIGN_ERROR:
					msg.what = RESULT_SIGN_ERROR;
					break;

				case RESULT_UNLISTED:
					msg.what = RESULT_UNLISTED;
					break;

				case RESULT_ACCOUNT_EXPIRED:
					msg.what = RESULT_ACCOUNT_EXPIRED;
					break;

				case RESULT_NO_BALANCE:
					msg.what = RESULT_NO_BALANCE;
					break;

				case RESULT_ACCOUNT_FROZEN:
					msg.what = RESULT_ACCOUNT_FROZEN;
					break;

				case 0:
					msg.what = BACK_DIAL_SUCESS;
					break;
				}
			}else{
				msg.what = BACK_DIAL_FAIL;
			}
			// Hands the result to the main thread; setDesc is not called from this worker thread
			// because views belong to the main thread.
			mHandler.sendMessage(msg);
		}
	}
}
