/*
 * Shows a single image, taken from the "image" intent extra, full screen in a zoomable PhotoView
 * loaded by Picasso. Tapping the photo closes the screen with no exit animation.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.utils.CommonUtils;

import com.squareup.picasso.Picasso;
import com.yanzhenjie.nohttp.Logger;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 展示单张图片
 */
public class ShowWebImageActivity extends AppCompatActivity {

    /**
     * 照片的Url
     */
    private String imageUrl = "";
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //会遮盖状态栏
        CommonUtils.makeStatusBarTransparent(this);
        // The layout is set inside loadImage, after the status bar has been made transparent.
        loadImage();
    }

    private void loadImage() {
        setContentView(R.layout.show_webimage);
        photoView = (PhotoView) findViewById(R.id.show_img);
        imageUrl = getIntent().getStringExtra("image");
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // A tap on the photo itself closes the screen.
                finish();
            }

            // PhotoView 1.2.4 has no onOutsidePhotoTap, so this is a plain method, not an override.
            public void onOutsidePhotoTap() {

            }
        });
        // Only exceptions thrown while setting up the Picasso request are caught and logged; a
        // failed download happens later and does not reach this block.
        try {
            Picasso.with(this)
                    .load(getIntent().getStringExtra("image"))
                    .into(photoView);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animation resources turns off the exit transition.
        overridePendingTransition(0, 0);//退出页面默认动画修改
    }
}
