/*
 * Lets the user add, edit and delete custom truth ("real") and dare ("risk") prompts, and switch
 * the custom-only mode that ContentActivity reads. The list field holds the entries loaded from
 * custom.xml. The dialog handlers and the delete confirmation change it, rewrite the whole file
 * through CacheService and refresh MyAdapter, which draws straight from the same list. The
 * isUseCustom flag mirrors the "config" preference and is turned on only when at least three
 * entries of each kind exist; deleting below that threshold turns it off again.
 */
package org.vv.trueRisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gecay.ge.GECManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vv.business.CacheService;
import org.vv.business.DialogUtils;

public class CustomActivity extends Activity {
	Button btnBack;
	Button btnCreateReal;
	Button btnCreateRisk;
	Button btnSel;
	
	/**
	 * Mirrors the "isUseCustom" preference; each change here is written back with commit.
	 */
	boolean isUseCustom = false;
	
	ListView lvContent;
	
	MyAdapter adapter;
	
	/**
	 * Shared by MyAdapter and every handler; each entry holds a "content" key and a "type" key.
	 */
	List<Map<String,String>> list;

	/**
	 * A null content means a new entry of the given type. Otherwise the entry at position gets its
	 * text replaced while its stored type stays as it was.
	 */
	private void showCreateDialog(final String type,final String content,final int position){
		final AlertDialog dlg = new AlertDialog.Builder(CustomActivity.this).create();
		dlg.setView(getLayoutInflater().inflate(R.layout.create_dlg, null));
		dlg.show();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		// The window content is replaced after show(), so the save button, cancel button and text
		// field are looked up in the window afterwards.
		window.setContentView(R.layout.create_dlg);
		
		Button btnSave = (Button)window.findViewById(R.id.btn_save);
		
		final EditText etTxt = (EditText)window.findViewById(R.id.et_txt);
		
		if(content!=null){
			
			etTxt.setText(content);
		}
		
		btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
               // Blank or whitespace-only input just closes the dialog without touching the list
               // or the file.
               if(etTxt.getText().toString() == null || "".equals(etTxt.getText().toString().trim())){

            	   dlg.cancel();
               }else{
            	   
                   Map<String,String> map = new HashMap<String, String>();
            	   map.put("content", etTxt.getText().toString());
            	   
            	   // Any type other than "real" is stored as "risk".
            	   if("real".equals(type)){
            		   
            		   map.put("type", "real");
            	   }else{
            		   
            		   map.put("type", "risk");
            	   }
            	   
            	   if(content==null){
            		   
            		   list.add(map);
            	   }else{
            		   list.get(position).put("content", etTxt.getText().toString());
            	   }
            	   
            	   // The full list is rewritten on every save, so additions and edits persist
            	   // together.
            	   CacheService.write(list,"custom.xml",CustomActivity.this.getPackageName());
            	   adapter.notifyDataSetChanged();
            	   
            	   dlg.cancel();
               }
               
            }
        });
		
        (window.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dlg.cancel();
            }
        });
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom);

        btnSel = (Button)findViewById(R.id.btn_sel);
        
    	SharedPreferences sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
    	isUseCustom = sp.getBoolean("isUseCustom", false);
    	if(isUseCustom){
    		
    		btnSel.setBackgroundResource(R.drawable.btn_sel_all);
    	}else{
    		btnSel.setBackgroundResource(R.drawable.btn_sel_no);
    	}
    	
        list = CacheService.read("custom.xml", new String[]{"content","type"}, this.getPackageName());
        btnSel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Anything not typed "real" counts as a dare. For example, 3 real and 2 risk fails
				// the check, so only the reminder toast shows and the mode stays unchanged.
				if(list!=null && list.size()!=0){
					
					int realCount = 0;
					int riskCount = 0;
					for(Map<String,String> m : list){
						
						if(m.get("type").equals("real")){
							realCount++;
						}else{
							
							riskCount++;
						}
					}
					
					if(realCount>=3 && riskCount>=3){
						
				    	SharedPreferences sp = CustomActivity.this.getSharedPreferences("config", Context.MODE_PRIVATE);
				    	SharedPreferences.Editor edit = sp.edit();
				    	
				    	// Flips between custom-only and all content, updating the button image and
				    	// the stored preference together.
				    	if(isUseCustom){
				    		
				    		isUseCustom = false;
		    				btnSel.setBackgroundResource(R.drawable.btn_sel_no);
				    		Toast.makeText(CustomActivity.this, "开启全部游戏内容", Toast.LENGTH_SHORT).show();
				    	}else{
				    		
				    		isUseCustom = true;
		    				btnSel.setBackgroundResource(R.drawable.btn_sel_all);
				    		Toast.makeText(CustomActivity.this, "仅使用自定义游戏内容", Toast.LENGTH_SHORT).show();
				    	}
				    	
				    	edit.putBoolean("isUseCustom", isUseCustom);
				    	edit.commit();
					}else{
						
	            		Toast.makeText(CustomActivity.this, "自定义游戏至少添加 真心话 大冒险 各3条内容", Toast.LENGTH_SHORT).show();
					}
				}else{
            		Toast.makeText(CustomActivity.this, "自定义游戏至少添加 真心话 大冒险 各3条内容", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
        
        lvContent = (ListView)findViewById(R.id.lv_content);
        
        btnBack = (Button)findViewById(R.id.btn_back);
        btnCreateReal = (Button)findViewById(R.id.btn_create_real);
        btnCreateRisk = (Button)findViewById(R.id.btn_create_risk);
        
        btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
                CustomActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
        
        
        btnCreateReal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The dialog does not block, so this refresh runs before any save; the save
				// handler refreshes again after it changes the list.
				showCreateDialog("real",null,-1);
				
				adapter.notifyDataSetChanged();
			}
		});
        
        btnCreateRisk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showCreateDialog("risk",null,-1);
				adapter.notifyDataSetChanged();
			}
		});
        
        adapter = new MyAdapter(CustomActivity.this);
        
        lvContent.setAdapter(adapter);
        
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A tap opens the dialog prefilled with that entry, so its text is edited in place
				// at the same position.
				String type = list.get(position).get("type");
				String content = list.get(position).get("content");
				
				showCreateDialog(type,content,position);
				adapter.notifyDataSetChanged();
			}
		});
        
        // A long click asks for confirmation before deleting; returning true consumes the event,
        // so the normal item click does not also fire.
        lvContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				DialogUtils.showConfirmDialog(CustomActivity.this, "提示", "确定要删除吗？", new DialogUtils.IButtonClick() {

					@Override
					public void doOKButton() {
						
						// Removes, saves and refreshes before recounting, so the counts cover the
						// list without the deleted entry.
						list.remove(position);
						
						CacheService.write(list,"custom.xml",CustomActivity.this.getPackageName());
						adapter.notifyDataSetChanged();
						
						int realCount = 0;
						int riskCount = 0;
						for(Map<String,String> m : list){
							
							if(m.get("type").equals("real")){
								realCount++;
							}else{
								
								riskCount++;
							}
						}
						
						// Falling below three of either kind forces custom-only mode off, so
						// ContentActivity draws from the bundled prompts again. For example,
						// deleting one of exactly 3 dares turns it off.
						if(realCount<3 || riskCount<3){
							
					    	SharedPreferences sp = CustomActivity.this.getSharedPreferences("config", Context.MODE_PRIVATE);
					    	SharedPreferences.Editor edit = sp.edit();
					    	
				    			isUseCustom = false;
			    				btnSel.setBackgroundResource(R.drawable.btn_sel_no);
					    	
					    	edit.putBoolean("isUseCustom", isUseCustom);
					    	edit.commit();
						}
					}
					
					public void doCancelButton() {
						
					}
				});
				return true;
			}
		});
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// Same back handling as ContentActivity: GECManager gets the press while inspect() is
    	// true, otherwise the first press closes with a rightward slide.
    	if (keyCode == KeyEvent.KEYCODE_BACK && GECManager.inspect()){
    		return true;
    	}
    	
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { 
        	finish();
        	CustomActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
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
    
    /**
     * Draws rows straight from the activity's list, so notifyDataSetChanged after each change
     * keeps the ListView in step; item ids are simply the positions.
     */
    class MyAdapter extends BaseAdapter{

    	LayoutInflater inflater;
    	
    	public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
    	
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String,String> m = list.get(position);
			// Each call inflates a fresh row rather than reusing convertView.
			View v = inflater.inflate(R.layout.custom_item, null,false);
			TextView tv = (TextView) v.findViewById(R.id.tv_content);
			tv.setText(m.get("content"));
			if("real".equals(m.get("type"))){
				
				// Truth rows get a half-transparent pink background (alpha 0x88) and a heart;
				// every other type gets light blue and a star.
				tv.setBackgroundColor(0x88FFA1DB);
			    Drawable drawable=getResources().getDrawable(R.drawable.heart);  
		        // setCompoundDrawables draws with the drawable's own bounds, so they are set to
		        // its minimum size first; otherwise the bounds would be empty.
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				tv.setCompoundDrawables(drawable, null, null, null);
				tv.setCompoundDrawablePadding(5);
			}else{
				
				tv.setBackgroundColor(0x88AFDEFF);
			    Drawable drawable=getResources().getDrawable(R.drawable.star);  
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		        tv.setCompoundDrawables(drawable, null, null, null);
				tv.setCompoundDrawablePadding(5);
			}
			return v;
		}
    	
    }
}
