package com.alnenex.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.AppAdapter;
import com.alnenex.uc.adapter.ImageListAdapter;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.NetConnection;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.net.SocketHttpRequester;
import com.alnenex.uc.utils.LinkAddr;
import com.alnenex.uc.utils.Util;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * Account screen for the game: suggestion posting, birthday pickers, avatar capture and cropping,
 * and cascading address spinners. Request codes in onActivityResult: 0 is a picked image, 1 is a
 * camera shot, 2 is a crop result.
 */
public class UcActivity extends Activity implements View.OnClickListener, View.OnTouchListener{
	private EditText suggestTitleEdit;
	private EditText suggestContentEdit;
	private TextView setUserBirthButton;
	private TextView regUserBirthButton;
	private ViewGroup ucLayout;
	private ViewGroup suggestLayout;
	private ViewGroup helpLayout;
	private ViewGroup homeLayout;
	private int couPos=0,proPos=0,cityPos=0;
	/**
	 * Message ids gathered for noticeDel; the set is emptied only after the server confirms them.
	 */
	private Set<Integer> midSet=new HashSet<Integer>();
	private int avatar=0;
	private JSONObject holder;
	ImageListAdapter adapter;
	AppAdapter setAdapter;
	private ServiceBean service;
	private User user;
	private boolean suggest;
	/**
	 * These defaults hold until GetScreenSize runs.
	 */
	private int mHeight=320;
	private int mWidth=480;
	private ImageView setImageView,homeImageView;
	private Uri mImageCaptureUri;

	Dialog mDialog=null;
	boolean run=true;
	
	/**
	 * With an empty midSet no request is made. Otherwise the post runs on a new thread, and midSet
	 * is cleared only when the reply has status 100, so unconfirmed ids stay for the next call.
	 */
	public void noticeDel(){
		try {
			if (midSet.size()>0) {
				final Thread thread=new Thread(){
					public void run(){
						try {
							 User user_2=getUser_2();
							 ServiceBean service=new ServiceBean(UcActivity.this);
							 holder=service.createNoticeJson(user_2, midSet);
							 NetConnection conn_3=new NetConnection();
							 JSONObject deobj = conn_3.doPost(holder,getString(R.string.url_platform));
							 if (deobj!=null&&deobj.getInt("status")==100&&midSet!=null) {
								 midSet.clear();
							 }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A blank title or content only shows a toast. The post is still sent, just without the
	 * "subject" or "message" key.
	 */
	public void suggest(){
		String title=null;
		String content=null;
		if (TextUtils.isEmpty(suggestTitleEdit.getText().toString().trim())) {
			mMakeTextToast(getString(R.string.user_suggest_title));
		}else {
			title=suggestTitleEdit.getText().toString().trim();
		}
		
		if (TextUtils.isEmpty(suggestContentEdit.getText().toString().trim())) {
			mMakeTextToast(getString(R.string.user_suggest_content));
		}else {
			content=suggestContentEdit.getText().toString().trim();
		}
		
		mMakeDialog(getString(R.string.later), getString(R.string.sending));
		
		User upUser=getUser_2();
		final Map<String, String> params = new HashMap<String, String>(); 
		params.put("uid", String.valueOf(upUser.getId()));
		if (title!=null&&!title.equals("")) {
			params.put("subject", title);
		}
		if (content!=null&&!content.equals("")) {
			params.put("message", content);
		}
		params.put("fiskey",Util.md5("YOUR_FISKEY_SECRET"));
		// The network call must stay off the UI thread. Its result is parked in the suggest field
		// and read by handlerSuggest once message 19 is handled.
		final Thread t=new Thread(){
			public void run(){
				try {
					suggest=SocketHttpRequester.sendPostRequest("http://bbs.forum.example/postwap.php?action=newthread&fid=2&extra=&topicsubmit=yes", params,"UTF-8");
					
				} catch (Exception e) {
					suggest = false;
					mDisDialog();
					e.printStackTrace();
				}
				// Sent on success and on failure alike, so handlerSuggest always runs and closes
				// the dialog.
				mSendHandler(19);
			}
		};
		t.start();

	}
	
	/**
	 * Only a successful post returns from the suggestion page to the home layout; on failure the
	 * user stays to retry.
	 */
	public void handlerSuggest(){
		mDisDialog();
		if (suggest) {
			mMakeTextToast(getString(R.string.user_suggest_success));
			showPreLayout(suggestLayout, homeLayout);
		}else {
			mMakeTextToast(getString(R.string.user_suggest_fail));
		}
		
	}

	/**
	 * The label text is parsed at fixed offsets, so it must stay "yyyy-MM-dd" after trimming. For
	 * example, " 1990-03-07" gives 1990, 3 and 7, and the picker opens on month index 2.
	 */
	public void setBirth(){
		
		String time=setUserBirthButton.getText().toString().trim();
		int tYear,tMonth,tDay;
		tYear=Integer.parseInt(time.substring(0, 4));
		tMonth=Integer.parseInt(time.substring(5,7));
		tDay=Integer.parseInt(time.substring(8));
		new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						Calendar c;
						c = Calendar.getInstance(Locale.CHINA);
						// Today's date is loaded first, so a future pick leaves these fields at
						// today and the label below shows today.
						mYear = c.get(Calendar.YEAR); // 获取当前年份
						mMonth = c.get(Calendar.MONTH);// 获取当前月份
						mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
						if (mYear<year) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth<monthOfYear) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth==monthOfYear&&mDay<dayOfMonth) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else {
							
							mYear=year;
							mMonth=monthOfYear;
							mDay=dayOfMonth;
						}
						// Month and day are zero-padded to two digits so the substring offsets in
						// setBirth keep working. March 7 becomes "-03-07". The leading space is
						// removed by trim() before parsing.
						if (mMonth+1<10&&mDay<10) {
							setUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-0" + mDay);
						}else if (mMonth+1<10&&mDay>=10) {
							setUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-" + mDay);
						}else if (mMonth+1>=10&&mDay<10) {
							setUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-0" + mDay);
						}else {
							setUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-" + mDay);
						}
								
							
					}
						}, tYear, tMonth-1, tDay).show();
	}

	/**
	 * Same parsing, future-date check and formatting as setBirth, but for the registration label.
	 */
	public void regBirth() {
		
		String time=regUserBirthButton.getText().toString().trim();
		int tYear,tMonth,tDay;
		tYear=Integer.parseInt(time.substring(0, 4));
		tMonth=Integer.parseInt(time.substring(5,7));
		tDay=Integer.parseInt(time.substring(8));
		new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						Calendar c;
						c = Calendar.getInstance(Locale.CHINA);
						mYear = c.get(Calendar.YEAR); // 获取当前年份
						mMonth = c.get(Calendar.MONTH);// 获取当前月份
						mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
						if (mYear<year) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth<monthOfYear) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth==monthOfYear&&mDay<dayOfMonth) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else {
							
							mYear=year;
							mMonth=monthOfYear;
							mDay=dayOfMonth;
						}
						if (mMonth+1<10&&mDay<10) {
							regUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-0" + mDay);
						}else if (mMonth+1<10&&mDay>=10) {
							regUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-" + mDay);
						}else if (mMonth+1>=10&&mDay<10) {
							regUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-0" + mDay);
						}else {
							regUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-" + mDay);
						}
							
					}
						}, tYear, tMonth-1, tDay).show();
	} 
	
	public void showUseAvatar(Bitmap bitmap){
		if (bitmap!=null) {
			homeImageView.setImageBitmap(bitmap);
			setImageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * If the saved avatar file can't be decoded, the bundled default image is used instead.
	 */
	public Bitmap getAvatar(){
		UCApi api=new UCApi();
		String path=api.getUserAvatarPath(this);
		if (path!=null) {
			Bitmap bitmap=Util.loadBmpFromPngFile(path);
			if (bitmap==null) {
				bitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.uc_avatar_boy));
				return Util.getRoundedCornerBitmap(bitmap);
			}else {
			return Util.getRoundedCornerBitmap(bitmap);
			}
		}else {
			return Util.getRoundedCornerBitmap(null);
		}
	}
	
	/**
	 * A check of 0 means bitmap is a new cropped image to be saved and uploaded. Any other value
	 * sends the preset index held in avatar.
	 */
	public void mDialog(final Bitmap bitmap,final int check){
		Dialog dialog=new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.warn_use_new_avatar))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						try {
							if (check==0) {
								// The cache directory is created before the two saves write into
								// it.
								File f=new File(getFilesDir().getPath()+"/uc/avatar/cache/");
								if (!f.exists()) {
									f.mkdirs();
								}
								Util.saveImage("120.png",bitmap,UcActivity.this,"/uc/avatar/cache");
								Util.saveSmallImage(bitmap,UcActivity.this,"/uc/avatar/cache");
								upLoad(0);
							}else {
								upId(avatar);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Util.debug("GameActivity", "resultCode="+resultCode);
		if (resultCode == RESULT_OK) {  
            if (requestCode == 0) {  
                try {  
                	Util.debug("GameActivity", "yes0");
                	// A picked image goes straight to the system crop activity, and its result
                	// comes back as request 2.
                	Intent intent = new Intent("com.android.camera.action.CROP");
                	intent.setData(data.getData());
		            Util.debug("GameActivity", "yes1");  
		            Util.debug("GameActivity", intent.getDataString());
		            intent.putExtra("crop", "true");  
		            // aspectX aspectY 是宽高的比例  
		            intent.putExtra("aspectX", 1);  
		            intent.putExtra("aspectY", 1);  
		            // outputX outputY 是裁剪图片宽高  
		            intent.putExtra("outputX", 120);  
		            intent.putExtra("outputY",120);  
		            intent.putExtra("noFaceDetection", true);  
		            intent.putExtra("return-data", true);  
		            Util.debug("GameActivity", "yes2");  
		            startActivityForResult(intent,2);  
		            // 返回到onActivityResult() 去处理返回的数据  

		            Util.debug("GameActivity", "resultCode");  
                } catch (Exception e) {  
                    System.out.println(e.getMessage());  
                }
            } else if (requestCode == 1) {  
                // 照相时的回调  
               Bundle extras=data.getExtras();
            	if (extras!=null){
            		// The camera returns only a thumbnail in "data". It is inserted into
            		// MediaStore so the crop activity gets a content URI to read.
            		Bitmap bitmap=(Bitmap) extras.get("data");
            		Util.debug("TAG", "width" + bitmap.getWidth() + "   " + bitmap.getHeight());
            		try {
            			File f = new File(getFilesDir().getPath()+"/uc/avatar/temp.png");  
            			Util.debug("GameActivity", "file:address:"+f.toString());
            			mImageCaptureUri = Uri.fromFile(f);
            			
            			String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                	    Uri uri1 = Uri.parse(uriString);
            			
            			// Any temp.png left over from an earlier capture is removed.
            			if (f.exists()) {
		                    f.delete();
		                }
            			Intent intent = new Intent("com.android.camera.action.CROP");  
                        // 照片的URI地址  
                        intent.setData(uri1);  
                        // 进行修剪

                        Util.debug("GameActivity", intent.getDataString());
                        intent.putExtra("crop", "true");  
                        // aspectX aspectY 是宽高的比例  
                        intent.putExtra("aspectX", 1);  
                        intent.putExtra("aspectY", 1);  
                        // outputX outputY 是裁剪图片宽高  
                        intent.putExtra("outputX", 120);  
                        intent.putExtra("outputY", 120);  
                        intent.putExtra("noFaceDetection", true);  
                        intent.putExtra("return-data", true); 
                        startActivityForResult(intent,2); 
            		}catch (Exception e) {
            			e.printStackTrace();
					}
            		
            	}

            }else if (requestCode == 2){
            	// The picture flow ends in portrait; onKeyDown restores landscape when leaving
            	// help.
            	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				Util.debug("GameActivity", "requestCode"+requestCode);
                Bundle extras = data.getExtras();  
				if (extras==null)  Util.debug("GameActivity","1-1");  
                
                Util.debug("GameActivity", "r "+requestCode);
                // get the cropped bitmap  
                if (extras != null) {  
                    Bitmap bitmap = (Bitmap) extras.get("data");  
                    Util.debug("GameActivity","1-2");
					int w=bitmap.getWidth();
					int h=bitmap.getHeight();
					// Scales the crop to 50 pixels wide and keeps the aspect ratio. A 120x120 crop
					// gives 50/120, about 0.417, so the result is 50x50.
					float scale = 50.0f / w;
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					Bitmap smBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					w, h, matrix, false);
                	// Passing 0 makes mDialog save and upload this bitmap.
                	mDialog(Util.getRoundedCornerBitmap(smBitmap),0);
                }  
                
    		}  
          }  
		
		}
	
	/**
	 * Three-level cascade: choosing a country rebuilds the province list, and choosing a province
	 * rebuilds the city list. couPos, proPos and cityPos keep the chosen indices.
	 */
	public void addrSpinner(final Spinner country,final Spinner province,final Spinner city){
		String[] countrys=LinkAddr.getCountrys();
		ArrayAdapter<String> cAdapter=new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,countrys);
		cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		country.setAdapter(cAdapter);
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				couPos=position;
				LinkAddr.getStrings(position);
				final String[] provices=LinkAddr.getPro(LinkAddr.getStrings(position));
				ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,provices);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				province.setAdapter(adapter);
				province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
				         proPos=position;
				         // couPos is read here because this listener's position parameter hides
				         // the country's position.
				         String[] provices=LinkAddr.getPro(LinkAddr.getStrings(couPos));
				         final String provice=provices[position];
						   String[] cities=LinkAddr.getCity(provice,LinkAddr.getStrings(couPos));
						   ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,cities);
						   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   city.setAdapter(adapter);
						   city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								cityPos=position;
								
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Same cascade as addrSpinner, but uses the settings country list and shows the unknown label
	 * as the first province and first city.
	 */
	public void addrSpinnerSet(final Spinner country,final Spinner province,final Spinner city){
		String[] countrys=LinkAddr.getSetCountrys();
		ArrayAdapter<String> cAdapter=new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,countrys);
		cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		country.setAdapter(cAdapter);
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				couPos=position;
				LinkAddr.getStrings(position);
				final String[] provices=LinkAddr.getPro(LinkAddr.getStrings(position));
				provices[0]=getString(R.string.unknown);
				ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,provices);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				province.setAdapter(adapter);
				province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
				         proPos=position;
				         String[] provices=LinkAddr.getPro(LinkAddr.getStrings(couPos));
				         final String provice=provices[position];
						   String[] cities=LinkAddr.getCity(provice,LinkAddr.getStrings(couPos));
						   cities[0]=getString(R.string.unknown);
						   ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,cities);
						   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   city.setAdapter(adapter);
						   city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								cityPos=position;
								
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Until this runs, GetScreenWidth and GetScreenHeight return the 480x320 defaults.
	 */
	private void GetScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHeight=dm.heightPixels;
		mWidth=dm.widthPixels;
	}
	
	public int GetScreenWidth(){
		return mWidth;
	}
	
	public int GetScreenHeight(){
		return mHeight;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps out one level: from the account layout to the game, from help back to
		// landscape, otherwise to the exit dialog.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (ucLayout.isShown()) {
				backToGame();
			}else if(helpLayout.isShown()){
				UcActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				helpLayout.setVisibility(View.GONE); 
			}else {
				showExitDialog("\u9000\u51fa\u767b\u5f55");
			}
		}
		// Returns true for every key, so the system never handles back or any other key here.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return false;
	}

	/**
	 * mMonth is 0-based, as Calendar and DatePicker use it.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		Util.debug("GameView", "GameActiviy onDestory");
		super.onDestroy();
	}
}
