/*
 * Shows one fan's profile, taken from the "fan" extra of the starting intent, and on opening sends
 * a like for that fan to the server. A successful response is announced on the EventBus as a
 * BusMessage tagged "fans" with info "like". onCreate binds the views with ButterKnife before
 * initView fills them from the FansBean: a picture banner, a badge styled by sex, the like count,
 * a contact line and the profile texts. Long-pressing the contact text copies it to the clipboard.
 */
package com.yc.advertisement.activity.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.liuguangqiang.swipeback.SwipeBackActivity;
import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.FansBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansDetailActivity extends SwipeBackActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.like_count)
    TextView like_count;
    @BindView(R.id.sex_lin)
    LinearLayout sex_lin;
    @BindView(R.id.sex_two)
    ImageView sex_two;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.connect_lin)
    LinearLayout connect_lin;
    @BindView(R.id.connect_img)
    ImageView connect_img;
    @BindView(R.id.connect_tx)
    TextView connect_tx;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.declaration)
    TextView declaration;
    @BindView(R.id.description)
    TextView description;

    /**
     * Full image addresses, built by putting a fixed server prefix before each picture path of the
     * fan; the banner displays this list.
     */
    List<String> user_imgs = new ArrayList<>();
    FansBean fan;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_detail);
        // The swipe gesture that closes this screen starts from the top edge.
        this.setDragEdge(SwipeBackLayout.DragEdge.TOP);
        // Binding needs the layout set just above, and it must run before initView, which reads
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

        // Without the "fan" extra, the layout keeps its defaults and no like request is sent.
        if (getIntent().hasExtra("fan")) {
            fan = (FansBean) getIntent().getSerializableExtra("fan");

            // A like is sent every time this screen opens with a fan; way 1 chooses the Response
            // branch that posts the event.
            HttpConnector.instance().likeFans(fan.getId(), new Response(1));

            // The banner is set up and started only when there is at least one picture; with an
            // empty list it stays untouched.
            if (fan.getPictures().size() > 0) {
                for (String img_uri : fan.getPictures()) {
                    user_imgs.add("http://www.server.example/" + img_uri);
                }
                banner.setImages(user_imgs);
                banner.setImageLoader(new GlideImageLoader());
                // Slides change every 4000 ms, with an accordion transition.
                banner.setDelayTime(4000);
                banner.setBannerAnimation(Transformer.Accordion);
                banner.isAutoPlay(true);
                banner.start();
            }

            name.setText(fan.getName());
            // A sex value of 0 gets the female badge; any other value gets the male one.
            if (fan.getSex() == 0) {
                sex_lin.setBackground(getResources().getDrawable(R.drawable.raduis_famale));
                sex_two.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.female));
            } else {
                sex_lin.setBackground(getResources().getDrawable(R.drawable.raduis_male));
                sex_two.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.male));
            }

            // Appending "" makes the count a String before it reaches setText.
            like_count.setText(fan.getClick_count() + "");
            job.setText(fan.getJob());

            // WeChat is shown when Utlis.checkString accepts it; otherwise the QQ style is used,
            // showing the QQ value, or the placeholder "暂无" when the QQ value also fails the
            // check.
            if (Utlis.checkString(fan.getWechat())) {
                connect_lin.setBackground(getResources().getDrawable(R.drawable.raduis_fan_wechat));
                connect_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.fan_detail_wechat));
                connect_tx.setText(fan.getWechat());
            } else {
                connect_lin.setBackground(getResources().getDrawable(R.drawable.raduis_qq));
                connect_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.fan_detail_qq));
                connect_tx.setText(Utlis.checkString(fan.getQq()) ? fan.getQq() : "暂无");
            }

            connect_tx.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Copies whatever the contact line currently shows, which may be the
                    // placeholder; returning true consumes the long press.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(connect_tx.getText().toString());
                    Toast.makeText(FansDetailActivity.this, "联系方式已复制到剪贴板", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

            age.setText(fan.getAge() + "");
            // Three leading spaces indent the first line of each paragraph.
            declaration.setText("   " + fan.getDeclaration());
            description.setText("   " + fan.getDescription());
        }
    }

    /**
     * Closes this screen; the View parameter lets it act as a click handler.
     */
    public void Back(View v) {
        finish();
    }

    /**
     * The banner calls displayImage for each slide; Glide loads the path with the application
     * context and fades the image in.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).
                    crossFade().into(imageView);

        }
    }

    /**
     * Handles the like request; way selects the success action, and only way 1 has one, while a
     * failure changes nothing on screen.
     */
    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            switch (way) {
                case 1: //喜欢
                    EventBus.getDefault().post(new BusMessage()
                            .setTag("fans")
                            .setInfo("like"));
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    }
}
