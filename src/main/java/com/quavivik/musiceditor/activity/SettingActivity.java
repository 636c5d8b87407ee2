/*
 * Shows and edits two stored settings: the output folder under "folder" and a checkbox under
 * "bar". The folder is picked through FolderChooserActivity; its result is stored, the label is
 * refreshed from the stored value and the directory is created if it does not exist.
 */
package com.quavivik.musiceditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elneren.musicplayer.R;

import java.io.File;

import net.video.trimmer.util.PMSharedPrefUtil;

public class SettingActivity extends BaseActivity{
	/**
	 * Request code used to recognise the folder chooser's result in onActivityResult.
	 */
	final int FILER_SELECTR=0;
	@Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.setting_layout);
  
        ((TextView) findViewById(R.id.textView_dir)).setText(PMSharedPrefUtil.getSetting(getApplicationContext(), "folder", PMSharedPrefUtil.DEFAULT_PATH));
        findViewById(R.id.button_browse).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				openFileExplorer();
			}
		});
        
        boolean v=PMSharedPrefUtil.getBooleanSetting(getApplicationContext(),"bar", false);
        CheckBox chk=(CheckBox)findViewById(R.id.checkBox_anim);
        chk.setChecked(v);
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Each toggle is written to preferences immediately; there is no separate save
				// step.
				PMSharedPrefUtil.setSetting(getApplicationContext(),"bar", isChecked);	
			}
		});
	
    }
	private void openFileExplorer() {
		startActivityForResult(new Intent(getApplicationContext(), FolderChooserActivity.class), FILER_SELECTR);
	}
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result from the folder chooser is handled, and its chosen folder
		// arrives in the "path" extra.
		if(resultCode==RESULT_OK&&requestCode==FILER_SELECTR){
			String strName=data.getStringExtra("path");
			PMSharedPrefUtil.setSetting(getApplicationContext(), "folder", strName);
			((TextView) findViewById(R.id.textView_dir)).setText(PMSharedPrefUtil.getSetting(getApplicationContext(), "folder", PMSharedPrefUtil.DEFAULT_PATH));
			File f=new File(strName);
			// Creates the folder and any missing parents, so saves into it have an existing
			// target.
			if(!f.exists()){
				f.mkdirs();
			}
		}
	} 
   
}
