/*
 * Shows one randomly chosen prompt of the kind given by the "sel" extra: 0 means truth, anything
 * else means dare. onCreate reads the shared "config" preference and the extra, and stores the
 * kind in the sel field. It then calls getData, which pools bundled resource lines with matching
 * entries from custom.xml and picks one with equal odds. The next image and the back key both
 * close the screen with a rightward slide.
 */
package org.vv.trueRisk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gecay.ge.GECManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.vv.business.CacheService;

public class ContentActivity extends Activity {

	
	TextView tvContent;
	TextView tvTitle;
	ImageView ivNext;
	
	boolean isUseCustom = false;
	
	//0 : true 1 : risk
	int sel = 0;
	
	/**
	 * Builds the pool from the bundled resource file, skipped when isUseCustom is true, plus
	 * custom.xml entries whose type matches the sel field. The kind comes from that field, not
	 * from a parameter, so sel must be set first. For example, 40 bundled lines and 2 matching
	 * custom ones give 42 equally likely picks.
	 */
	private String getData(String fileName,boolean isUseCustom){
		
		List<String> list = new ArrayList<String>();
		if(!isUseCustom){
			BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getClassLoader().getResourceAsStream("org/vv/data/"+fileName)));

			try {

				
				String line = null;
				while((line = br.readLine())!=null){
					list.add(line);
				}
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		Random r = new Random();
		
		List<Map<String,String>> listArray = CacheService.read("custom.xml", new String[]{"content","type"}, this.getPackageName());
		
		if(sel == 0){
			
			for(Map<String,String> m : listArray){
				
				// Entries typed "real" join the truth pool (sel 0) and entries typed "risk" join
				// the dare pool.
				if(m.get("type").equals("real")){
					
					list.add(m.get("content"));
				}
			}
		}else{
			for(Map<String,String> m : listArray){
				
				if(m.get("type").equals("risk")){
					
					list.add(m.get("content"));
				}
			}
			
		}

		
		return list.get(r.nextInt(list.size()));
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        
        tvContent = (TextView)findViewById(R.id.tv_content);
        tvTitle = (TextView)findViewById(R.id.tv_app_title);
        
        SharedPreferences sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
    	isUseCustom = sp.getBoolean("isUseCustom", false);
    	
        Bundle b = this.getIntent().getExtras();
        // A missing "sel" key reads as 0, which gives truth; the field must hold this value before
        // getData runs.
        sel = b.getInt("sel");
        if(sel == 0){
        	String content = getData("true.txt",isUseCustom);
        	tvContent.setText(content);
        	tvTitle.setText("真心话");
        }else{
        	String content = getData("risk.txt",isUseCustom);
        	tvContent.setText(content);
        	tvTitle.setText("大冒险");
        }
       
        ivNext = (ImageView)findViewById(R.id.iv_next);
        
        ivNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
                ContentActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// While GECManager.inspect() is true, the back press is swallowed here and onKeyUp hands
    	// its release to GECManager.onBackPress instead.
    	if (keyCode == KeyEvent.KEYCODE_BACK && GECManager.inspect()){
    		return true;
    	}
    	
        // Only the first back event finishes the screen; auto-repeats from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { 
        	finish();
        	ContentActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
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
}
