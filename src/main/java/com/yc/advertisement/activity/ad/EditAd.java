/*
 * Edits the AdvertisementUserBean passed in the "ad" extra. initView fills the text fields and two
 * grids: pictures already on the server and newly picked local ones. Deleting a server picture
 * asks for confirmation and then calls deletePicture. Saving validates the form and sends the text
 * plus the new files through editAd. Each request's Response shows the loading indicator, and
 * PrepareTask hides it and applies the result. On success it posts an "ad_changed" BusMessage; a
 * save also returns RESULT_OK and closes the screen.
 */
package com.yc.advertisement.activity.ad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.adapter.Picture_Adapter;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ImgBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑广告：修改文字，删除已发布的图片，添加新图片后保存
 */
public class EditAd extends PhotoActivity {
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.setad_info_lin)
    LinearLayout setad_info_lin;
    @BindView(R.id.title_input)
    EditText title_input;
    @BindView(R.id.person_input)
    EditText person_input;
    @BindView(R.id.phone_input)
    EditText phone_input;
    @BindView(R.id.address_input)
    EditText address_input;
    @BindView(R.id.description_input)
    EditText description_input;
    @BindView(R.id.picture_grid)
    CustomGridView picture_grid;
    @BindView(R.id.local_picture_grid)
    CustomGridView local_picture_grid;
    @BindView(R.id.takepircute)
    TextView takepircute;
    @BindView(R.id.edit_submit)
    TextView edit_submit;

    /**
     * Read from the "ad" extra in initView without a null check, so the screen must be started
     * with that extra set.
     */
    AdvertisementUserBean ad;
    /**
     * Pictures already on the server. Each confirmed delete removes one, and their count also
     * limits how many new pictures can be added.
     */
    List<AdvertisementUserBean.PicturesBean> posted_pictures = new ArrayList<>();
    Picture_adapter_online online_picture_adapter;
    /**
     * New local pictures added by takeSuccess, shown by picture_adapter and uploaded as files on
     * save.
     */
    List<ImgBean> pictures = new ArrayList<>();
    Picture_Adapter picture_adapter;
    //金豆、银豆广告 3 张图片，其余 1 张
    int picture_size = 1;
    /**
     * Index of the server picture whose delete request is pending. It is set on confirm and read
     * when the reply arrives, so only the latest confirmed index is kept.
     */
    int delete_position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ad);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        navbar_title.setText("编辑广告");
        ad = (AdvertisementUserBean) getIntent().getSerializableExtra("ad");
        // picture_size caps posted and new pictures together, and it is raised only for category
        // ids 4 and 5.
        if (ad.getAd_cate_id() == 4 || ad.getAd_cate_id() == 5) {
            picture_size = 3;
        }
        if (ad.getPictures() != null) {
            posted_pictures.addAll(ad.getPictures());
        }
        online_picture_adapter = new Picture_adapter_online();
        picture_grid.setAdapter(online_picture_adapter);
        picture_grid.setFocusable(false);
        picture_adapter = new Picture_Adapter(this, pictures);
        local_picture_grid.setAdapter(picture_adapter);
        local_picture_grid.setFocusable(false);
        title_input.setText(ad.getTitle());
        person_input.setText(ad.getUser_name());
        phone_input.setText(ad.getPhone());
        address_input.setText(ad.getAddress());
        description_input.setText(ad.getDescription());
    }

    /**
     * Adapter over the outer posted_pictures list, read directly, so notifyDataSetChanged is
     * needed after each removal.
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
         * Rows may be recycled, so the image and the delete listener are set again on every call
         * to match the current position.
         */
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(EditAd.this).inflate(R.layout.list_item_picture, null);
            }
            // The image address is HttpConnector.APP_URL followed by the picture's url field.
            GlideTool.with(EditAd.this, HttpConnector.APP_URL + posted_pictures.get(position).getUrl(), (ImageView) convertView.findViewById(R.id.picture));
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogComfirm(EditAd.this, "确认删除？", "确认删除图片？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            // The index is saved in the activity because Response carries only the
                            // way code, not which picture was deleted.
                            delete_position = position;
                            HttpConnector.instance().deletePicture(posted_pictures.get(position).getId(), new Response(1));
                        }
                    });
                }
            });
            return convertView;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image path becomes an ImgBean appended to pictures, and then the local
        // grid is refreshed.
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            ImgBean img = new ImgBean();
            img.setImguri(image.getPath());
            pictures.add(img);
        }
        picture_adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order and stop at the first failing field, showing its toast. address is sent
     * on save but never checked.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(title_input.getText().toString())) {
            showToastShort("请输入标题");
        } else if (!Utlis.checkString(person_input.getText().toString())) {
            showToastShort("请输入联系人");
        } else if (!Utlis.checkString(phone_input.getText().toString(), 11)) {
            showToastShort("请输入正确联系电话");
        } else if (!Utlis.checkString(description_input.getText().toString())) {
            showToastShort("请输入详细信息");
        } else {
            return true;
        }
        return false;
    }

    public void editAd() {
        if (checkInfo()) {
            try {
                RequestParams params = new RequestParams();
                params.put("ad_list[title]", title_input.getText().toString().trim());
                params.put("ad_list[user_name]", person_input.getText().toString().trim());
                params.put("ad_list[phone]", phone_input.getText().toString().trim());
                params.put("ad_list[address]", address_input.getText().toString().trim());
                params.put("ad_list[description]", description_input.getText().toString().trim());
                // 只上传新选的图片，已发布的图片逐张删除
                if (pictures.size() > 0) {
                    // Each ImgBean path becomes a File, and the array under the single [] key
                    // sends them all in one multipart field.
                    List<File> flies = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        flies.add(new File(pictures.get(i).getImguri()));
                    }
                    params.put("ad_pictures[file][]", flies.toArray(new File[flies.size()]));
                }
                // If any step in the try throws, no request is made and nothing is shown, since
                // the loading indicator starts only when Response is created here.
                HttpConnector.instance().editAd(ad.getId(), params, new Response(2));
            } catch (Exception e) {

            }
        }
    }

    @OnClick({R.id.takepircute, R.id.edit_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takepircute:
                // Free slots are the limit minus server and new pictures. For example, limit 3
                // with 1 posted and 1 new leaves 1, while limit 1 with 1 posted gives 0 and stops
                // here.
                final int left = picture_size - posted_pictures.size() - pictures.size();
                if (left <= 0) {
                    showToastShort("已选择最大数量");
                    return;
                }
                new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                    @Override
                    public void takephoto() {
                        // Capture adds a single cropped photo, which fits because left is at least
                        // 1. Picking several photos is capped at left.
                        takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                    }

                    @Override
                    public void pickphoto() {
                        takePhoto.onPickMultiple(left);
                    }
                });
                break;
            case R.id.edit_submit:
                editAd();
                break;
        }
    }

    /**
     * way 1 删除已发布的图片，2 保存修改
     */
    class Response extends AsyncHttpResponseHandler {
        /**
         * 1 for a picture delete, 2 for saving the ad; it chooses the branch in
         * PrepareTask.onPostExecute.
         */
        int way;

        public Response(int way) {
            this.way = way;
            // Showing the loading indicator here pairs each request with the dissmissLoading call
            // in PrepareTask.
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Success and failure both go through PrepareTask, so the indicator is hidden on
            // either outcome.
            new PrepareTask(true, way).execute();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            new PrepareTask(false, way).execute();
        }
    }

    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // No work is done in the background: the flag is handed straight back, and
            // onPostExecute applies the result on the main thread.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            // On failure only a toast is shown; the lists and the screen are left as they were.
            if (!flag) {
                showToastShort("操作失败，请稍后再试");
                return;
            }
            switch (way) {
                case 1:
                    // Removes by the stored index. For example, deleting index 1 of three pictures
                    // leaves the other two at positions 0 and 1.
                    posted_pictures.remove(delete_position);
                    online_picture_adapter.notifyDataSetChanged();
                    // Subscribers to the "ad_changed" tag are notified even though this screen
                    // stays open after a delete.
                    EventBus.getDefault().post(new BusMessage().setTag("ad_changed"));
                    showToastShort("删除图片成功");
                    break;
                case 2:
                    EventBus.getDefault().post(new BusMessage().setTag("ad_changed"));
                    showToastShort("修改成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
