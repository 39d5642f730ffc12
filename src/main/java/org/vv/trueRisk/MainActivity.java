/*
 * Home screen that starts ContentActivity with a "sel" extra of 0 (truth) or 1 (dare). The value
 * is picked by tapping one of two images, or at random when the device is shaken; another button
 * opens CustomActivity for editing prompts. The shakeEnable flag, toggled by the shake button,
 * decides whether the ShakeDetector is started. onPause always stops it, and onResume starts it
 * again only while the flag is set. Back asks for confirmation, and exiting finishes the activity
 * and kills the process.
 */
package org.vv.trueRisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.gecay.ge.GECManager;

import java.util.Random;

import org.vv.business.ShakeDetector;

public class MainActivity extends Activity {
	ImageView ivZhen;
	ImageView ivDa;
	
	Button btnCreate;
	Button btnShake;
	/**
	 * Starts false and is not saved, so shake selection is off each time this activity is created.
	 */
	boolean shakeEnable = false;
	
	ShakeDetector shakeDetector;
	
    /**
     * Finishes and then kills the whole process, which ends the app rather than only this screen.
     */
    private void exit(){
    	this.finish();
    	android.os.Process.killProcess(android.os.Process.myPid()); 
        
    }

    /**
     * Only the positive button calls exit; the negative one just dismisses the dialog.
     */
    protected void exitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle("确定要退出吗?");

        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int item) {
                di.dismiss();
                exit();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int item) {
                di.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
      
        btnCreate = (Button)findViewById(R.id.btn_create);
        btnShake = (Button)findViewById(R.id.btn_shake);
        
        ivZhen = (ImageView)findViewById(R.id.iv_zhen);
        ivDa = (ImageView)findViewById(R.id.iv_da);
        
        
        // The listener is registered once here; the start and stop calls below and in onPause and
        // onResume decide when the detector runs.
        shakeDetector = new ShakeDetector(MainActivity.this, 2800);
        shakeDetector.registerOnShakeListener(new ShakeDetector.OnShakeListener() {
			
			@Override
			public void onShake() {
                // nextInt(2) returns 0 or 1, the same sel values the two images send, so a shake
                // picks truth or dare with equal odds.
                Random rd = new Random(System.currentTimeMillis());  
                int sel = rd.nextInt(2);  

                Intent intent = new Intent(MainActivity.this, ContentActivity.class);
                Bundle b = new Bundle();
                b.putInt("sel",sel);
                intent.putExtras(b);
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
        
        
        ivZhen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ContentActivity.class);
                Bundle b = new Bundle();
                b.putInt("sel",0);
                intent.putExtras(b);
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
        
        ivDa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ContentActivity.class);
                Bundle b = new Bundle();
                b.putInt("sel",1);
                intent.putExtras(b);
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
        
        btnCreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CustomActivity.class);

                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
        
        btnShake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the flag, the button image and the detector together, so the three stay
				// in agreement.
				if(shakeEnable){
					shakeEnable = false;
					btnShake.setBackgroundResource(R.drawable.ic_shake_gray);
					shakeDetector.stop();
					Toast.makeText(MainActivity.this, "关闭 摇晃自动选择", Toast.LENGTH_SHORT).show();
				}else{
					shakeEnable = true;
					btnShake.setBackgroundResource(R.drawable.ic_shake);
					shakeDetector.start();
					Toast.makeText(MainActivity.this, "开启 摇晃自动选择", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Brings the button image and the detector in line with the flag's starting value.
        if(shakeEnable){
        	btnShake.setBackgroundResource(R.drawable.ic_shake);
    		shakeDetector.start();
        }else{
        	btnShake.setBackgroundResource(R.drawable.ic_shake_gray);
    		shakeDetector.stop();
        }
    }  
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    }
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// While GECManager.inspect() is true, the back press is swallowed here and its release
    	// goes to GECManager.onBackPress in onKeyUp.
    	if (keyCode == KeyEvent.KEYCODE_BACK && GECManager.inspect()){
    		return true;
    	}
    	
        // The first back press opens the exit dialog instead of finishing; repeats from a held key
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { 
        	exitDialog();
        	return true;
        }else{  
            return super.onKeyDown(keyCode, event);  
        }  
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
         	if (keyCode == KeyEvent.KEYCODE_BACK && GECManager.inspect()){
    		return GECManager.onBackPress();
    	}
    	
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onPause() {
    	super.onPause();
		System.out.println("shakeEnable:"+shakeEnable);
    		// Stopped unconditionally here; onResume restarts it only when shakeEnable is set, and
    		// the button image is left as it was.
    		shakeDetector.stop();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	System.out.println("shakeEnable:"+shakeEnable);
    	if(shakeEnable){
    		shakeDetector.start();
    		btnShake.setBackgroundResource(R.drawable.ic_shake);
    	}
    	
    }
}
