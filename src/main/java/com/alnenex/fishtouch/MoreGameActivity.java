package com.alnenex.fishtouch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

public class MoreGameActivity extends Activity {
	
	private static final String PREFIX = "http://m.gamesite.example/gamelist/?";
	private static final String PRODUCT = "004";
	private static final String PLATFORM = "01";
	private static final String SHOP = "03";
	private static final String DEVICE = "1";
	private static String address = "";
	
	private WebView webView;
	private Button backButton;
	private WebSettings webSettings;
	
	private String ratio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.moregame);
		
	    
	    // setDisplayInfo must run before setWebInfo because the loaded address includes ratio.
	    // setListener and setWebInfo both rely on the views looked up here.
	    backButton = (Button)findViewById(R.id.backButton);
	     webView = (WebView)findViewById(R.id.moreGameWebView);
	    
	    //获取分辨率
		setDisplayInfo();

		//添加监听器
		setListener();
		
		//设置WebView
		setWebInfo();
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	
	// WebView配置
	private void setWebInfo() {
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// size carries ratio. If setDisplayInfo matched no case, ratio is still null and the query
		// reads "size=null".
		address = PREFIX+"appid="+"YOUR_APP_ID"+"&size="+ratio+"&type="+DEVICE;
		webView.loadUrl(address);
	}

	private void setListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MoreGameActivity.this.finish();
			}
		});
	}
	
	/**
	 * 获得分辨率
	 */
	private void setDisplayInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mHeight = displayMetrics.heightPixels;
		int mWidth = displayMetrics.widthPixels;
		
		// Exact sizes are checked first: 320x480 gives "1", 480x800 gives "2" and 640x960 gives
		// "3". Otherwise only the width is banded, tested in this order, so a shared edge goes to
		// the earlier band: width 480 or 800 gives "2", 720x1280 gives "2", and any width above
		// 800, 1080 among them, gives "3". Widths below 320 leave ratio null.
		if (mWidth == 320  && mHeight == 480) {

			ratio = "1";
		} else if (mWidth == 480 && mHeight == 800) {
			ratio = "2";
			System.out.println("the ratio is ~~" + ratio);

		} else if (mWidth == 640 && mHeight == 960) {
			ratio = "3";

		} else if ((mWidth - 480 >= 0) && (mWidth - 800 <= 0)) {
			ratio = "2";

		} else if (mWidth - 800 >= 0) {
			ratio = "3";
		} else if ((mWidth - 320 >= 0) && (mWidth - 480 <= 0)) {
			ratio = "1";
		}
		System.out.println("the ratio is " + ratio);
	}

}
