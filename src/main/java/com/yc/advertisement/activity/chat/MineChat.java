/*
 * Lets the user fetch, create, edit, pay for, reopen or take down their own chat profile, plus
 * pick and delete its pictures. Every server call is given a Response built with a numeric way
 * code, and each reply is handed to a PrepareTask whose onPostExecute picks the next UI step by
 * that same code. The first reply (way 1) decides the screen mode. An empty list shows the blank
 * form, and a paid or checked entry shows the read-only panel. Any other entry fills the form for
 * editing and sets isEditing. State is shared through fields: mine_chat, isEditing, pictures,
 * posted_pictures and delete_position are written by one step and read by later ones.
 */
package com.yc.advertisement.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.mine.MineSilveChargeActivity;
import com.yc.advertisement.adapter.Picture_Adapter;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.FansBean;
import com.yc.advertisement.bean.ImgBean;
import com.yc.advertisement.bean.MineChatBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo capture and picking come from PhotoActivity through its takePhoto helper, getRandomUri and
 * getCropOptions. Results come back through takeSuccess.
 */
public class MineChat extends PhotoActivity {

    @BindView(R.id.picture_grid)
    CustomGridView picture_grid;
    @BindView(R.id.takepircute)
    ImageView takepircute;
    @BindView(R.id.post_show)
    TextView post_show;
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex_two)
    ImageView sex_two;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.paid_tx)
    TextView paid_tx;
    @BindView(R.id.sex_lin)
    LinearLayout sex_lin;
    @BindView(R.id.like_count)
    TextView like_count;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.declaration)
    TextView declaration;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.picture_grid_online)
    CustomGridView picture_grid_online;
    @BindView(R.id.connect_img)
    ImageView connect_img;
    @BindView(R.id.connect_tx)
    TextView connect_tx;
    @BindView(R.id.connect_lin)
    LinearLayout connect_lin;
    @BindView(R.id.age_edit)
    EditText age_edit;
    @BindView(R.id.name_edit)
    EditText name_edit;
    @BindView(R.id.job_edit)
    EditText job_edit;
    @BindView(R.id.qq_edit)
    EditText qq_edit;
    @BindView(R.id.wechat_edit)
    EditText wechat_edit;
    @BindView(R.id.declaration_edit)
    EditText declaration_edit;
    @BindView(R.id.description_edit)
    EditText description_edit;
    @BindView(R.id.edit_lin)
    LinearLayout edit_lin;
    @BindView(R.id.sex_switch)
    Switch sex_switch;
    @BindView(R.id.sex_tx)
    TextView sex_tx;
    @BindView(R.id.show_lin)
    LinearLayout show_lin;
    @BindView(R.id.closed_mine_chat)
    TextView closed_mine_chat;
    @BindView(R.id.checked_bt_lin)
    LinearLayout checked_bt_lin;

    /**
     * Pictures picked on this device and not yet uploaded, each holding a local file path.
     * postChat uploads exactly these.
     */
    List<ImgBean> pictures = new ArrayList<>();
    Picture_Adapter picture_adapter;
    /**
     * Upper bound on locally picked pictures. It is also the threshold that chooses multi-pick
     * over single gallery pick in toPage.
     */
    int picture_size = 10;
    List<MineChatBean> mine_chats = new ArrayList<>();
    /**
     * Entry returned by the create call (way 2); its id is what gets paid for in the way 3 call.
     */
    FansBean mine_post_bean;
    /**
     * Set in PrepareTask.doInBackground for way 1 when the server list is non-empty. It is read in
     * onPostExecute to choose the screen mode.
     */
    boolean has_post = false;
    MineChatBean mine_chat;
    /**
     * True only when an existing, not yet paid or checked entry was loaded. It switches postChat
     * to the edit call and relaxes the picture check in checkInfo.
     */
    boolean isEditing = false;
    /**
     * Full image URLs fed to the banner in initPostedInfo; built by prefixing each posted
     * picture's relative url.
     */
    List<String> user_imgs = new ArrayList<>();
    Picture_adapter_online online_picture_adapter;
    /**
     * Pictures already stored on the server for the entry being edited. The online grid shows
     * them, and way 4 removes them one at a time.
     */
    List<MineChatBean.PicturesBean> posted_pictures = new ArrayList<>();
    /**
     * Index into posted_pictures recorded when a delete is confirmed. The way 4 success branch
     * removes that index once the server answers.
     */
    int delete_position = 0;


    /**
     * Binds views before initView uses them. It then starts the profile fetch whose way 1 reply
     * decides which panel becomes visible.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_chat);
        ButterKnife.bind(this);
        initView();
        HttpConnector.instance().getMineChat(new Response(1));
    }

    /**
     * Only the local-picture grid is set up here. The online grid gets its adapter later in
     * initClosedInfo, once the posted pictures are known.
     */
    public void initView() {
        navbar_title.setText("我的趣逗聊");
        picture_adapter = new Picture_Adapter(this, pictures);
        picture_grid.setAdapter(picture_adapter);
        picture_grid.setFocusable(false);
    }

    /**
     * Adapter over posted_pictures, so it shows server-side images with a delete button that asks
     * for confirmation first.
     */
    public class Picture_adapter_online extends BaseAdapter {

        public int getCount() {
            return posted_pictures.size();
        }

        public Object getItem(int i) {
            return posted_pictures.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * A single holder field shared by all rows. getView resets it on each call and recovers
         * the row's holder from the view tag when a row view is recycled.
         */
        ViewHolder holder = null;

        /**
         * A recycled convertView already carries its ViewHolder in the tag, so inflation and
         * binding happen only for new rows. The image and click listener are rebound on every call
         * because the position changes.
         */
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MineChat.this).inflate(R.layout.list_item_picture, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GlideTool.with(MineChat.this, "http://www.chatapp.example/" + posted_pictures.get(position).getUrl(), holder.picture);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogComfirm(MineChat.this, "确认删除？", "确认删除图片？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            // The position is stored before the request so the way 4 handler knows
                            // which list item to drop after the server confirms.
                            delete_position = position;
                            HttpConnector.instance().deleteMineChatPicture(posted_pictures.get(position).getId(), new Response(4));
                        }
                    });
                }
            });
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity; ButterKnife fills its two image views from
     * a row view.
     */
    static class ViewHolder {
        @BindView(R.id.picture)
        ImageView picture;
        @BindView(R.id.delete)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns true only when every check passes. Each failure shows one toast and returns false,
     * and checks run top to bottom, so only the first missing field is reported. A contact passes
     * if either QQ or WeChat is filled.
     */
    public boolean checkInfo() {
        Log.i("ad", "编辑模式：？" + isEditing);
        if (!Utlis.checkString(name_edit.getText().toString())) {
            showToastShort("请输入姓名");
        } else if (!Utlis.checkString(age_edit.getText().toString())) {
            showToastShort("请输入年龄");
        } else if (!Utlis.checkString(job_edit.getText().toString())) {
            showToastShort("请输入职业");
        } else if (!Utlis.checkString(qq_edit.getText().toString()) && !Utlis.checkString(wechat_edit.getText().toString())) {
            showToastShort("请至少输入一种联系方式");
        } else if (!Utlis.checkString(declaration_edit.getText().toString())) {
            showToastShort("请输入个人宣言");
        } else if (!Utlis.checkString(declaration_edit.getText().toString())) {
            showToastShort("请输入个人宣言");
        } else if (!Utlis.checkString(description_edit.getText().toString())) {
            showToastShort("请输入个人简介");
        } else if (!isEditing && pictures.size() == 0) {
            showToastShort("请选择图片");
        } else if (isEditing && posted_pictures.size() == 0 && pictures.size() == 0) {
            showToastShort("请选择图片");
        } else if (MyApplication.user_silver.getBean() < MyApplication.set_fans_price) {
            new DialogComfirm(MineChat.this, "余额不足", "您的银豆不足", "取消", "充值", new DialogComfirm.ComfirmClick() {
                @Override
                public void comfirm() {
                    startActivity(new Intent(MineChat.this, MineSilveChargeActivity.class));
                }
            });
        } else {
            return true;
        }

        return false;
    }

    /**
     * Read-only display for a paid or checked entry. The paid label and the checked button row are
     * shown only for their own state.
     */
    public void initPostedInfo() {
        show_lin.setVisibility(View.VISIBLE);
        if (mine_chat.getWorkflow_state().equals("paid")) {
            paid_tx.setVisibility(View.VISIBLE);
        }
        if (mine_chat.getWorkflow_state().equals("checked")) {
            checked_bt_lin.setVisibility(View.VISIBLE);
        }
        // Name, sex, contact and the other text fields are set inside this branch too, so they are
        // filled only when the entry has at least one picture.
        if (mine_chat.getPictures().size() > 0) {
            for (MineChatBean.PicturesBean pics : mine_chat.getPictures()) {
                user_imgs.add("http://www.chatapp.example/" + pics.getUrl());
            }
            banner.setImages(user_imgs);
            banner.setImageLoader(new GlideImageLoader());
            banner.setDelayTime(4000);
            banner.setBannerAnimation(Transformer.Accordion);
            banner.isAutoPlay(true);
            banner.start();
            name.setText(mine_chat.getName());
            // Sex 0 selects the female badge and icon; any other value selects the male ones.
            if (mine_chat.getSex() == 0) {
                sex_lin.setBackground(getResources().getDrawable(R.drawable.raduis_famale));
                sex_two.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.female));
            } else {
                sex_lin.setBackground(getResources().getDrawable(R.drawable.raduis_male));
                sex_two.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.male));
            }
            like_count.setText("" + mine_chat.getClick_count());
            job.setText(mine_chat.getJob());
            // WeChat takes priority. If it is empty, the QQ style is used and the text falls back
            // to a placeholder when QQ is also empty.
            if (Utlis.checkString(mine_chat.getWechat())) {
                connect_lin.setBackground(getResources().getDrawable(R.drawable.raduis_fan_wechat));
                connect_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.fan_detail_wechat));
                connect_tx.setText(mine_chat.getWechat());
            } else {
                connect_lin.setBackground(getResources().getDrawable(R.drawable.raduis_qq));
                connect_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.fan_detail_qq));
                connect_tx.setText(Utlis.checkString(mine_chat.getQq()) ? mine_chat.getQq() : "暂无");
            }
            age.setText("" + mine_chat.getAge());
            // The leading spaces indent the first line of each paragraph-style text.
            declaration.setText("   " + mine_chat.getDeclaration());
            description.setText("   " + mine_chat.getDescription());
        }
    }

    /**
     * Blank form for a first-time entry. The listener keeps the sex label in step with the switch,
     * where checked means male.
     */
    public void initNewInfo() {
        edit_lin.setVisibility(View.VISIBLE);
        post_show.setVisibility(View.VISIBLE);

        sex_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sex_tx.setText("男");
                } else {
                    sex_tx.setText("女");
                }
            }
        });
    }

    /**
     * Sends the form only when checkInfo passes. In edit mode it goes to the edit call (way 6) for
     * mine_chat's id, otherwise to the create call (way 2). Any exception while building the
     * request, such as a file that cannot be read, ends in a failure toast and nothing is sent.
     */
    public void postChat() {
        boolean checkInfo = checkInfo();
        try {
            if (checkInfo) {
                RequestParams params = new RequestParams();
                params.put("chat_bean[name]", name_edit.getText().toString().trim());
                // Switch checked maps to 1 (male) and unchecked to 0, the same coding
                // initPostedInfo and initClosedInfo read back.
                params.put("chat_bean[sex]", sex_switch.isChecked() ? 1 : 0);
                params.put("chat_bean[age]", age_edit.getText().toString().trim());
                params.put("chat_bean[job]", job_edit.getText().toString().trim());
                params.put("chat_bean[wechat]", wechat_edit.getText().toString().trim());
                params.put("chat_bean[qq]", qq_edit.getText().toString().trim());
                params.put("chat_bean[declaration]", declaration_edit.getText().toString().trim());
                params.put("chat_bean[description]", description_edit.getText().toString().trim());
                // Only newly picked local files are attached as the picture array; pictures
                // already in posted_pictures are not re-sent.
                List<File> flies = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    File file = new File(pictures.get(i).getImguri());
                    flies.add(file);
                }
                File[] images = flies.toArray(new File[flies.size()]);
                params.put("chat_pictures[file][]", images);
                // Both branches construct their Response here, which starts the loading indicator
                // until the matching PrepareTask finishes.
                if (isEditing) {
                    HttpConnector.instance().editMineChat(mine_chat.getId(), params, new Response(6));
                } else {
                    HttpConnector.instance().setMineChat(params, new Response(2));
                }

            }
        } catch (Exception e) {
            showToastShort("操作失败，请稍后再试");
        }
    }

    /**
     * Prefills the form from mine_chat for editing and lists its server pictures in the online
     * grid, where each can be deleted.
     */
    public void initClosedInfo() {
        edit_lin.setVisibility(View.VISIBLE);
        post_show.setVisibility(View.VISIBLE);

        sex_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    sex_tx.setText("女");
                } else {
                    sex_tx.setText("男");
                }
            }
        });

        // Copies the entry's pictures so that deletes change posted_pictures without touching
        // mine_chat's own list.
        for (MineChatBean.PicturesBean pics : mine_chat.getPictures()) {
            posted_pictures.add(pics);
        }
        online_picture_adapter = new Picture_adapter_online();
        picture_grid_online.setAdapter(online_picture_adapter);

        name_edit.setText(mine_chat.getName());
        age_edit.setText("" + mine_chat.getAge());
        // setChecked only fires the listener when the state actually changes. If the switch is
        // already unchecked and sex is 0, no callback runs, so the next line sets the label
        // directly.
        sex_switch.setChecked(mine_chat.getSex() == 0 ? false : true);
        sex_tx.setText(mine_chat.getSex() == 0 ? "女" : "男");
        job_edit.setText(mine_chat.getJob());
        qq_edit.setText(mine_chat.getQq());
        wechat_edit.setText(mine_chat.getWechat());
        declaration_edit.setText(mine_chat.getDeclaration());
        description_edit.setText(mine_chat.getDescription());
    }

    /**
     * Banner loader that loads each URL through Glide with a cross-fade, using the application
     * context so the request is not tied to this activity.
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

    /**
     * Appends every returned image path as a new local picture and refreshes the local grid.
     * Picking more later adds to the list rather than replacing it.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        for (TImage image : result.getImages()) {
            ImgBean img = new ImgBean();
            img.setImguri(image.getPath());
            pictures.add(img);
        }
        picture_adapter.notifyDataSetChanged();
    }


    /**
     * One handler for three buttons: add picture, take down, and submit.
     */
    @OnClick({R.id.takepircute, R.id.closed_mine_chat, R.id.post_show})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.takepircute:
                // With the limit at 10 this branch is taken. Once 10 local pictures are picked it
                // stops with a toast. Otherwise multi-pick is capped at the remaining room, e.g. 3
                // picked leaves 7.
                if (picture_size > 1) {
                    if (picture_size - pictures.size() == 0) {
                        Toast.makeText(this, "已选择最大数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                        @Override
                        public void takephoto() {
                            // Camera capture goes through cropping with a fresh output URI each
                            // time.
                            takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                        }

                        @Override
                        public void pickphoto() {
                            takePhoto.onPickMultiple(picture_size - pictures.size());
                        }
                    });
                } else {
                    new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                        @Override
                        public void takephoto() {
                            takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                        }

                        @Override
                        public void pickphoto() {
                            takePhoto.onPickFromGallery();
                        }
                    });
                }
                break;
            // Submission runs checkInfo first, inside postChat, so nothing is sent for an
            // incomplete form.
            case R.id.post_show:
                postChat();
                break;
            // Takes down the loaded entry after confirmation. Its Response (way 5) is built only
            // on confirm, so loading starts only then.
            case R.id.closed_mine_chat:
                new DialogComfirm(this, "确认下架？", "确认下架趣逗聊？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        HttpConnector.instance().closeMineChat(mine_chat.getId(), new Response(5));
                    }
                });
                break;
        }
    }

    /**
     * Each instance remembers its way code. The codes used here are 1 fetch, 2 create, 3 pay, 4
     * delete picture, 5 take down, 6 edit and 7 reopen after edit. Construction shows the loading
     * indicator.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
            // Loading begins when the request is set up; it is dismissed in
            // PrepareTask.onPostExecute, so every response path must reach a PrepareTask.
            starLoading();
        }


        /**
         * Ways 1 and 2 parse the body here; the others need no body and pass an empty string.
         * Unlisted codes start no task.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Gson needs the TypeToken subclass to keep the generic list type; a plain
            // ArrayList.class would lose MineChatBean as the element type.
            Type listType = new TypeToken<ArrayList<MineChatBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    // mine_chats is assigned here, before the task starts, because doInBackground
                    // for way 1 reads it.
                    mine_chats = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                // The created entry is parsed into mine_post_bean so the payment prompt in
                // onPostExecute can use its id.
                case 2:
                    Type chat_type = new TypeToken<FansBean>() {
                    }.getType();
                    mine_post_bean = new Gson().fromJson(new String(responseBody), chat_type);
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 3:
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 4:
                    // Ways 4 to 7 depend only on success or failure, carried by the flag.
                    new PrepareTask(true, way, "").execute();
                    break;
                case 5:
                    new PrepareTask(true, way, "").execute();
                    break;
                case 6:
                    new PrepareTask(true, way, "").execute();
                    break;
                case 7:
                    new PrepareTask(true, way, "").execute();
                    break;
            }
        }

        /**
         * Every failure, whatever the way, goes through PrepareTask with flag false. This
         * dismisses the loading indicator and shows that way's failure message.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            new PrepareTask(false, way, "").execute();
        }
    }

    /**
     * Carries a reply from the HTTP callback to the UI thread: doInBackground does the way 1
     * bookkeeping and onPostExecute runs the UI step for the way.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {

        Boolean flag;
        int way;
        String response;

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;
            this.response = response;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
                case 1:
                    if (mine_chats.size() > 0) {
                        has_post = true;
                        mine_chat = mine_chats.get(0);
                    } else {
                        has_post = false;
                    }
                    break;

            }
            // Returning the flag passes it to onPostExecute, though the branches there read the
            // field directly.
            return flag;
        }

        /**
         * Runs on the UI thread after doInBackground. It dismisses loading first, then acts on the
         * way code.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Dismissed before any follow-up request, since that request's Response constructor
            // starts loading again.
            dissmissLoading();
            switch (way) {
                case 1:
                    if (flag) {
                        if (has_post) {
                            // paid or checked entries are shown read-only, any other state can be edited
                            if (mine_chat.getWorkflow_state().equals("paid") || mine_chat.getWorkflow_state().equals("checked")) {
                                initPostedInfo();
                            } else {
                                isEditing = true;
                                initClosedInfo();
                            }

                        } else {
                            initNewInfo();
                        }
                    } else {
                        showToastShort("获取个人信息失败，请稍后再试");
                    }
                    break;
                case 2:
                    // Creation alone does not publish. The user confirms spending set_fans_price
                    // silver beans, and only then is the payment call (way 3) made.
                    if (flag) {
                        new DialogComfirm(MineChat.this, "确定发布？", "确定花费" + MyApplication.set_fans_price + "银豆开通趣逗聊？", "取消", "确认", new DialogComfirm.ComfirmClick() {
                            @Override
                            public void comfirm() {
                                // Uses the id of the entry just created; mine_chat is not used
                                // here because a new entry was never loaded into it.
                                HttpConnector.instance().payMineChat(mine_post_bean.getId(), new Response(3));
                            }
                        });
                    } else {
                        showToastShort("发布个人信息失败，请稍后再试");
                    }
                    break;
                case 3:
                    if (flag) {
                        // Tells other screens subscribed on the default EventBus to refresh
                        // account data, since the payment changed the balance.
                        EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                        showToastShort("您已发布趣逗聊，等待审核");
                        finish();
                    } else {
                        showToastShort("支付失败，请稍后再试");
                    }
                    break;
                case 4:
                    if (flag) {
                        // Removes the item whose delete was confirmed last and refreshes the
                        // online grid.
                        posted_pictures.remove(delete_position);
                        online_picture_adapter.notifyDataSetChanged();
                        showToastShort("删除图片成功");
                    } else {
                        showToastShort("操作失败，请稍后再试");
                    }
                    break;
                case 5:
                    if (flag) {
                        showToastShort("下架成功");
                        finish();
                    } else {
                        showToastShort("操作失败，请稍后再试");
                    }
                    break;
                case 6:
                    if (flag) {
                        // A successful edit is followed by the reopen call for the same entry, and
                        // only its success (way 7) closes the screen.
                        HttpConnector.instance().setOpenMineChat(mine_chat.getId(), new Response(7));
                    } else {
                        showToastShort("操作失败，请稍后再试");
                    }
                    break;
                case 7:
                    if (flag) {
                        showToastShort("修改成功");
                        finish();
                    } else {
                        showToastShort("操作失败，请稍后再试");
                    }
                    break;
            }
        }
    }


}
