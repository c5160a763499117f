/*
 * Shows one ConvenientBean passed in the "convenient" intent extra: its title fills the nav bar
 * and a header view, its pictures feed an auto-playing banner and the image list below, and a
 * phone button asks for confirmation before calling the stored number. onCreate binds the views
 * and calls initView. initView builds the header and calls initBanner to fill imgs, and only then
 * creates the list adapter over imgs, so initBanner must run first.
 */
package com.yc.advertisement.activity.convenient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.yc.advertisement.R;
import com.yc.advertisement.adapter.Convenient_Detail_Img_Adapter;
import com.yc.advertisement.bean.ConvenientBean;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ConvenientDetail extends BaseActivity {


    @BindView(R.id.listview)
    ListView listView;
    ConvenientBean convenientBean;
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    Convenient_Detail_Img_Adapter adapter;

    View header_view;
    TextView title, location;
    Banner banner;
    List<String> imgs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convient_detial);
        ButterKnife.bind(this);
        // Replaced at once by the bean's title in initView.
        navbar_title.setText("详情页");
        initView();
    }

    public void initView() {
        if (getIntent().hasExtra("convenient")) {
            convenientBean = (ConvenientBean) getIntent().getSerializableExtra("convenient");
        }
        navbar_title.setText(convenientBean.getTitle());
        // Inflated without a parent and then added as the list's header, so it scrolls together
        // with the image rows.
        header_view = getLayoutInflater().inflate(R.layout.header_convenient_detail, null);
        title = (TextView) header_view.findViewById(R.id.title);
        location = (TextView) header_view.findViewById(R.id.location);
        banner = (Banner) header_view.findViewById(R.id.banner);
        initBanner();
        title.setText(convenientBean.getTitle());
        location.setText(convenientBean.getAddress());

        header_view.findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows the phone number as its message; only the confirm callback
                // dials.
                new DialogComfirm(ConvenientDetail.this, "是否拨打电话", convenientBean.getPhone(), "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        Uri uri = Uri.parse("tel:" + convenientBean.getPhone());
                        Intent intent = new Intent();
                        // ACTION_CALL starts the call directly instead of opening the dialer,
                        // which needs the CALL_PHONE permission.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }
        });

        // Uses the imgs list that initBanner filled, so the banner and the list show the same full
        // picture URLs.
        adapter=new Convenient_Detail_Img_Adapter(this,imgs);
        // The header is added before setAdapter, an order that older ListView versions require.
        listView.addHeaderView(header_view);
        listView.setAdapter(adapter);

    }

    /**
     * Builds imgs by putting the image host in front of each picture name from the bean, then
     * configures and starts the banner over that list.
     */
    public void initBanner() {
        imgs = new ArrayList<>();
        for(String pic : convenientBean.getPictures()){
            imgs.add("http://www.images.example/" + pic);
        }
        // The banner is full width; its height comes from the base class's getScreenH with 1.78f.
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getScreenH(1.78f)));
        banner.setImages(imgs);
        banner.setImageLoader(new GlideImageLoader());
        // Slides change every 4000 ms with a depth-page transition.
        banner.setDelayTime(4000);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.start();
    }
    /**
     * Loads each banner slide with Glide through the application context, so the image requests
     * are not bound to this activity's lifecycle.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .crossFade()
                    .into(imageView);
        }
    }

}
