/*
 * Hosts the game as a landscape Cocos2dx activity and links it to the ZYCommonSDKInterface payment
 * SDK and to native code in libgame. onCreate must run first, because it fills the static
 * mContext, STATIC_REF, pay map and mHandler that every static helper relies on. Static helpers
 * such as payPoint, showTosat and onApplicationExit only store data in static fields and post a
 * Tools message code to mHandler. PayResultHandler then does the UI or SDK work on the main thread
 * and reports pay results back through the native payResultCode. Lifecycle and exit events are
 * also passed on to native methods.
 */
package com.belsanex.arcadefight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.gametowin.cn.helper.ZYCommonSDKInterface;
import com.gametowin.cn.helper.ZYGameExitListener;
import com.gametowin.cn.helper.ZYIPayResultListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ArcadeFight extends Cocos2dxActivity {
    public static Context mContext;
	public static PayResultHandler mHandler;
	
	static
	{
			// Loads libgame when the class is initialised, so the native methods below are bound
			// before onCreate calls any of them.
			System.loadLibrary("game");
	}
	
	public static Context STATIC_REF = null;
	public static String m_szUniqueID = "";
	
	/**
	 * Holds the text for the next toast: showTosat writes it and the CODE_SHOWTOAST branch reads
	 * it later, so if two calls arrive before the handler runs, only the latest text is shown.
	 */
	public static String m_tmpString = "";
	
    
    public static String getAndroidToken()
    {    
    	Log.v("peng","getAndroidToken");
    	return m_szUniqueID;
    }
    
    boolean bDebug = true;
    
    /**
     * Returns the activity once onCreate has stored it, and null before that.
     */
    public static Context getContext()
    {
        return STATIC_REF;
    }
    
           
    /**
     * Classifies the SIM carrier through ZYUtils using STATIC_REF, so it needs onCreate to have
     * run.
     */
    public static int getUtilsPLMNType() {
        return ZYUtils.getPLMNType(STATIC_REF);
    }
    
    // Builds a pseudo device id from the lengths of the build properties.
    public String calcAndroidTokenNoWiFi()
    {
        // The expression starts with the String "35", so each int after it is appended as text
        // rather than summed. Each term is a single digit, so the id is always 15 characters; for
        // example, a BRAND of length 7 adds "7" and one of length 12 adds "2".
        m_szUniqueID = "35" +
                Build.BOARD.length()%10+ 
                Build.BRAND.length()%10 +              
                Build.CPU_ABI.length()%10 + 
                Build.DEVICE.length()%10 +                 
                Build.DISPLAY.length()%10 + 
                Build.HOST.length()%10 + 
                Build.ID.length()%10 + 
                Build.MANUFACTURER.length()%10 + 
                Build.MODEL.length()%10 + 
                Build.PRODUCT.length()%10 + 
                Build.TAGS.length()%10 +              
                Build.TYPE.length()%10 + 
                Build.USER.length()%10 ; 
        return m_szUniqueID;
        
    }
    
    private PackageManager mg;
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Set before anything else because the SDK init, the sound check and the Tools and
        // DataSecret helpers read mContext.
        mContext = this;
        
        mg = mContext.getPackageManager();
		
		String sign = "";
		
			try {
				// Looks up the first signature of the named package; if that package is not
				// installed, the exception is printed and setup continues.
				sign = mg.getPackageInfo("com.belsanex.arcadefight.v8m", PackageManager.GET_SIGNATURES).signatures[0].toString();
				if(sign == null)
					return;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		
        

        calcAndroidTokenNoWiFi();
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        // Assigned only here, after the token is computed, so getContext and getUtilsPLMNType see
        // null until this line.
        STATIC_REF = this;
        

        ZYCommonSDKInterface.onInit(mContext);

        Tools.initPayMap();
    
        // The handler is created on the thread running onCreate, which is the main thread, so
        // messages posted by the static helpers are handled there. It and the pay map must exist
        // before payPoint is called.
        mHandler = new PayResultHandler();
        
        aboutGameSound();

    }
	
	/**
	 * Turns native sound on or off according to the SDK's music setting.
	 */
	private void aboutGameSound() {
		if(ZYCommonSDKInterface.isMusicEnabled(mContext)){
			onOpenSound();
		} else {
			onCloseSound();
		}
	}
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
    }
	
	@Override
	protected void onPause() {
		// The native pause hook runs before the activity's own pause handling, just as onResume
		// notifies native code before super.onResume.
		onPauseEvent();
		super.onPause();
	}

	@Override
	protected void onResume() {
		onResumeEvent();
		// Requests landscape again in case the activity returns in portrait.
		keepLandScreen();
		super.onResume();
	}
    
    /**
     * Turns Tools message codes into actions on the main thread. Pay results go to the native
     * payResultCode with the order id saved by payPoint; the other codes show a toast, the
     * gift-code dialog, the SDK exit flow or the save-data restart prompt.
     */
    class PayResultHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
        	
        	switch(msg.what){               
        	case Tools.CODE_SUCCESS:
        		// Both pay types report the same result code, so the native side only learns
        		// success or failure.
        		if(Tools.PAY_TYPE == Tools.PAY_TYPE_SMS)
        			payResultCode(mPayOrderId, Tools.CODE_SUCCESS);
        		else
        			payResultCode(mPayOrderId, Tools.CODE_SUCCESS);
        		break;
        	case Tools.CODE_FAIL:
        		if(Tools.PAY_TYPE == Tools.PAY_TYPE_SMS)
        			payResultCode(mPayOrderId, Tools.CODE_FAIL);
        		else
        			payResultCode(mPayOrderId, Tools.CODE_FAIL);
        		break;
        	case Tools.CODE_SHOWTOAST:
        		Toast.makeText(getApplicationContext(), m_tmpString, Toast.LENGTH_SHORT).show();
        		break;
        	case Tools.CODE_SHOWINPUT:
        		showEditDialog();
        		break;
        	case Tools.CODE_EXIT:
        		Log.v("@@a","onApplicationExit");
        		ZYPayExit();
        		Log.v("@@a","onApplicationExit");
        		break;
        	case Tools.RESULT_CODE_UPDATE_SAVEDATA:
        		UMengStatistics.remindUpdateSaveDate();
        		break;
        	}
        	
        	super.handleMessage(msg);
        }    
    }
	
    
    /**
     * Order id of the current payment. payPoint overwrites it, so if a second payment starts
     * before the first result arrives, both results carry the newer id.
     */
    static String mPayOrderId;
    public static void payPoint(final String payId, String randomCode, String orderId, final int payCode, int price) {
    	mPayOrderId = orderId;
    	
    	
    	// Each callback only posts a code to mHandler, so the native report happens on the main
    	// thread; a cancel is reported exactly like a failure.
    	ZYIPayResultListener payListener = new ZYIPayResultListener() {
			
			@Override
			public void onSuccess(String result) {
				mHandler.sendEmptyMessage(Tools.CODE_SUCCESS);
			}
			
			@Override
			public void onFailed(String result) {
				mHandler.sendEmptyMessage(Tools.CODE_FAIL);
			}
			
			@Override
			public void onCanceled(String result) {
				mHandler.sendEmptyMessage(Tools.CODE_FAIL);
			}
		}; 
		
		// Converts the product code to its index, sent to the SDK as text; for example, "4GIFT"
		// gives 2, which is sent as "2". A code missing from the map throws when the null is
		// unboxed.
		int _payIdPosition = Tools.getPayMap(payId);
		
    	// Set to SMS on every call, so handleMessage always sees PAY_TYPE_SMS after a payment
    	// started here.
    	Tools.PAY_TYPE = Tools.PAY_TYPE_SMS;
    	ZYCommonSDKInterface.pay(mContext, "" + _payIdPosition, payListener);
    	
    }
    

    static native void payResultCode(String orderId,int result);
    
    static native void shareBackResult(int result);
    
    public static void showTosat(String inputString) {
    	m_tmpString = inputString;
    	mHandler.sendEmptyMessage(Tools.CODE_SHOWTOAST);
    }
	
	public static void onApplicationExit() {
		Log.v("@@a","onApplicationExit");
		mHandler.sendEmptyMessage(Tools.CODE_EXIT);
	}
    
    public static void showInputDialog() {
    	Log.v("@@a","showInputDialog");
    	mHandler.sendEmptyMessage(Tools.CODE_SHOWINPUT);
    }
	
    public static void openUrl(String url)
    {
    	// Does nothing until onCreate has set mContext.
    	if (mContext != null)
    	{
	    	Intent intent = new Intent();
	    	intent.setAction(Intent.ACTION_VIEW);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	intent.setData(Uri.parse(url));
	    	mContext.startActivity(intent);
    	}	
    }
    
    public static String getEncode(byte[] param)
    {    	
        return Base64Ex.encode(param);
    }
    
    public static Object getAPPContext()
    {
    	return mContext;
    }
    
    public static void openUmShareBoard() {
		mHandler.sendEmptyMessage(Tools.CODE_SHARESHOW);
	}
    
    private void keepLandScreen(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    
    private void showEditDialog() {  
        // The EditText is the dialog's body. The positive button passes its text to native
        // onInputFinish, while the negative button has no listener and only closes the dialog.
        final EditText inputServer = new EditText(mContext);
              
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("领取礼包").setMessage("输入兑换码领取5000银币礼包").setIcon(android.R.drawable.ic_dialog_info)  
                .setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
                onInputFinish(inputServer.getText().toString());
            }  
        });  
        builder.show();
    }
    
    static native void onInputFinish(String param);
    
	static native void onOpenSound();
    
    static native void onCloseSound();
    
    static native void onEndUmeng();
    
    static native void onPauseEvent();
    static native void onResumeEvent();
    
	private void ZYPayExit() {
		// The SDK decides whether to exit. Only when it reports isExit does the game notify native
		// code, finish the activity and kill its own process; otherwise play continues.
		ZYCommonSDKInterface.onExit(this, new ZYGameExitListener() {
			@Override
			public void onGameExit(boolean isExit) {
				if (isExit) {
					ArcadeFight.onPauseEvent();
					ArcadeFight.onEndUmeng();
					ArcadeFight.this.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}
}
