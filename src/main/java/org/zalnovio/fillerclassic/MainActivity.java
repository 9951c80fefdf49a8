package org.zalnovio.fillerclassic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.zalnovio.xbalib.AppUtils;

public class MainActivity extends FragmentActivity {
  @Override
  protected void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);
    final String crashlogsEnabledKey = getString(R.string.pr_crashlogs);

    // Only on the first launch, crash reporting defaults to off in EU countries and on elsewhere.
    // After that the stored choice is kept.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    boolean isFirstTime = prefs.getBoolean("isFirstTime", true);
    if( isFirstTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstTime", false);
    	editor.putBoolean( crashlogsEnabledKey, !AppUtils.isEuCountry()).apply();
    }
    // The default of true applies only when the key was never written.
    boolean crashlogsEnabled = prefs.getBoolean(crashlogsEnabledKey, true);

    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashlogsEnabled);

    setContentView(R.layout.activity_main);
    // GameActivity is created only when there is no saved state.
    if (pSavedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, new GameActivity()).commit();
    }
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Forwards results to the first listed fragment when it is a GameActivity. A
	  // ClassCastException is reported and falls back to the default handling.
	  try {
		  List<Fragment> list = getSupportFragmentManager().getFragments();
		  Fragment frag = list.get(0);
		  if( frag instanceof GameActivity)
			  ((GameActivity) frag).onActivityResult(requestCode, resultCode, data);
		  else
			  super.onActivityResult(requestCode, resultCode, data);
	  }catch(ClassCastException  e){
		  AppUtils.reportException(this, getString(R.string.pr_crashlogs), e); 
		  super.onActivityResult(requestCode, resultCode, data);
	  }
  }
  
  @Override
  public void onBackPressed() {

	  List<Fragment> list = getSupportFragmentManager().getFragments();
	  // Assumes the first fragment is a GameActivity. Default back handling runs only when
	  // onBackKeyPressed returns true.
	  GameActivity frag = (GameActivity)list.get(0); 

	  if( frag.onBackKeyPressed(true))  {
    	super.onBackPressed();
     }
     
  }

}
