/*
 * Runs the splash screen. It shows a fixed background, asks HttpConnector for the ad list, and
 * after a two-second timer runs PrepareTask, which may swap in an ad picture and then reveals the
 * skip text and a four-second countdown. Response and PrepareTask share the activity's
 * welcome_imgs list. The request-success flag is copied into PrepareTask when the splash timer
 * ends, so a reply that arrives later leaves the background in place. Both ways out, the countdown
 * ending and a tap on the skip text, start MainActivity with the zoom transition and finish this
 * screen.
 */
package com.yc.advertisement.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.MainActivity;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WelcomeActivity extends AppCompatActivity {

    TextView counting;
    ImageView welcome_img;
    //等待时间
    long waitting_time = 4000;
    //时间
    long de_time = 1000;
    /**
     * time_splash runs first. time is started only from PrepareTask.onPostExecute, once the ad
     * picture has been chosen.
     */
    CountDownTimer time_splash = null;
    CountDownTimer time = null;

    /**
     * Replaced as a whole by Response on success and read later by PrepareTask on the UI thread.
     */
    List<AdvertisementBean> welcome_imgs = new ArrayList<>();
    //请求广告是否成功？
    boolean flag = false;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        counting = (TextView) findViewById(R.id.counting);
        welcome_img = (ImageView) findViewById(R.id.welcome_img);

        Glide.with(getApplicationContext()).load(R.mipmap.welcome_bg).into(welcome_img);

        // Way 1 is the only value Response acts on; it stores the parsed list and sets flag.
        HttpConnector.instance().getAdLIst(1,1,new Response(1));

        counting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so its onFinish does not start MainActivity a second time
                // after this tap.
                time.cancel();
                startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                finish();
                overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
            }
        });


        time = new CountDownTimer(waitting_time,de_time) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: with 4000 ms and 1000 ms ticks, the first
                // tick has about 3999 ms left and shows 3, then 2, then 1.
                counting.setText("进入首页"+millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                finish();
            }
        };
        // The two-second wait gives the ad request time to answer; onTick does nothing, and only
        // onFinish matters.
        time_splash = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if(MyApplication.isRadio)
                    MyApplication.palyRadio(MyApplication.APP_MUSIC);
                // Passes the current value of flag. If the reply comes after this point, the task
                // still sees false and keeps the fixed background.
                new PrepareTask(flag,1).execute();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Both timers end with the screen, so a back press before they run out opens nothing.
        time_splash.cancel();
        time.cancel();
        super.onDestroy();
    }


    /**
     * way picks what to do with the reply; only way 1 parses an ad list.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            //广告列表
            Type listType = new TypeToken<ArrayList<AdvertisementBean>>() {}.getType();
            switch (way) {
                case 1:
                    // The body is decoded with the platform default charset and parsed by Gson as
                    // a list of AdvertisementBean.
                    welcome_imgs = new Gson().fromJson(new String(responseBody), listType);
                    flag = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            flag = false;
        }
    }

    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        int way;
        /**
         * Shadows the activity's flag, so onPostExecute tests the value captured when the task was
         * built.
         */
        Boolean flag;



        public PrepareTask(Boolean flag,int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
                case 1:

                    break;
                default:
                    break;
            }
            // No background work is done; the flag is returned as it is.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    if (flag) {
                        // With two or more ads, a random one is chosen; with exactly one, that one
                        // is used; with none, the fixed background stays.
                        if (welcome_imgs.size() > 1) {
                            //随机图片
                            AdvertisementBean ad = welcome_imgs.get(getRandom(0,welcome_imgs.size()));
                            // An ad with no pictures keeps the fixed background. Otherwise its
                            // first picture path is appended to the fixed base address.
                            if(ad.getPictures().size()>0)
                                GlideTool.with(WelcomeActivity.this, "http://www.adsite.example/"+ad.getPictures().get(0),welcome_img);
                        } else if (welcome_imgs.size() > 0) {
                            //固定图片
                            AdvertisementBean ad = welcome_imgs.get(0);
                            if(ad.getPictures().size()>0)
                                GlideTool.with(WelcomeActivity.this,"http://www.adsite.example/"+ad.getPictures().get(0),welcome_img);
                        }
                    }
                    // Runs whether or not an ad loaded, so the countdown always starts after the
                    // splash.
                    counting.setVisibility(View.VISIBLE);
                    time.start();
                    break;
                default:
                    break;
            }
        }
    }
    //获取随机数
    public static int getRandom(int min, int max) {
        // nextInt(max) gives 0 to max-1, then % (max-min+1) and + min are applied. With min 0 the
        // modulo never changes the value, so the result stays in 0 to max-1.
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
