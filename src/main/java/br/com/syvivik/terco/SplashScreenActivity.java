/*
 * Shows a zoom-in animation of the logo. After a delay, it opens MainActivity with a fade
 * transition and closes itself.
 */
package br.com.syvivik.terco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity implements Runnable {

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);

        ImageView iv = (ImageView)findViewById(R.id.syvivik_logo);
        Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        iv.startAnimation(zoomInAnimation);

        // After 2000 ms, run() opens MainActivity, unless the splash is destroyed first. The handler
        // is bound to the main looper.
        mHandler.postDelayed(this,2000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback stops run from opening MainActivity after the splash has
        // already gone.
        mHandler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(this,MainActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // to it.
        finish();
    }
}
