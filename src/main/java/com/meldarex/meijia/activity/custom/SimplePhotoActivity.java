/*
 * Shows one picture, given by a URL in the EXTRA_PIC_URL extra, in a zoomable PhotoView, loaded
 * through Universal Image Loader's shared instance. The back button closes the screen.
 */
package com.meldarex.meijia.activity.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class SimplePhotoActivity extends Activity {
    public static final String EXTRA_PIC_URL = "pic_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_photo);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        PhotoView pv = (PhotoView) findViewById(R.id.pvSimplePhoto);
        String url = getIntent().getStringExtra(EXTRA_PIC_URL);
        // Without the extra, the view is left empty instead of being given a null URL.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, pv);
        }
    }


    static class BackClickListener implements View.OnClickListener {
        private final SimplePhotoActivity activity;

        /**
         * Holds the activity only so a tap can finish it.
         */
        BackClickListener(SimplePhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
