/*
 * Full-screen camera screen. The close button finishes the activity. The shutter button asks the
 * CameraSurfaceView to take a photo, and once the view reports a Uri, the Uri's path goes back to
 * the caller under the "uri" extra with RESULT_OK before the activity finishes.
 */
package com.yc.advertisement.tools.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.CameraSurfaceView;

public class CustomTakePhotoActivity extends BaseActivity {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.take_bt)
    ImageView take_bt;
    @BindView(R.id.photo_view)
    CameraSurfaceView photo_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_takephoto);
        // Binding has to come after setContentView because the annotated fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
    }


    @OnClick({R.id.close, R.id.take_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.take_bt:
                photo_view.takePhoto(new CameraSurfaceView.OnTakePhotoListener() {
                    @Override
                    public void photoUri(String s) {

                    }

                    @Override
                    public void photoUri(Uri uri) {
                        Intent intent = new Intent();
                        intent.putExtra("uri", uri.getPath());
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });

                break;
        }
    }

}
