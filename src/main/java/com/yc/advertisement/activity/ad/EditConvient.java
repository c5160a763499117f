/*
 * Edits the ad held in the ConvenientUserBean passed in the "ad" extra. The category id stored in
 * kind decides which optional rows initView shows, which fields checkInfo requires and which keys
 * editAd sends. Server pictures fill one grid and are deleted one at a time, after confirmation,
 * through deleteConvientPicture. New picks from takeSuccess fill a second grid and are uploaded as
 * files when saving through editConvientAd. Each request's Response shows the loading indicator
 * and hands the outcome to PrepareTask, which hides it, updates the screen and posts an
 * "ad_changed" BusMessage on success.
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
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ConvenientUserBean;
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
 * 编辑便捷生活广告：按分类显示的字段，删除已发布的图片，添加新图片后保存
 */
public class EditConvient extends PhotoActivity {
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.picture_grid)
    CustomGridView picture_grid;
    @BindView(R.id.local_picture_grid)
    CustomGridView local_picture_grid;
    /**
     * name is bound to the view with id title and holds the ad's title.
     */
    @BindView(R.id.title)
    TextView name;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.low_price)
    EditText low_price;
    @BindView(R.id.setad_convenient_hotel_price)
    LinearLayout setad_convenient_hotel_price;
    @BindView(R.id.car_number)
    EditText car_number;
    @BindView(R.id.carnumber_lin)
    LinearLayout carnumber_lin;
    @BindView(R.id.carname_lin)
    LinearLayout carname_lin;
    @BindView(R.id.car_name)
    EditText car_name;
    @BindView(R.id.location)
    LinearLayout location;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.takepircute)
    TextView takepircute;

    ConvenientUserBean convenient;
    /**
     * Category id from the bean. It decides which rows are shown, which fields are required and
     * which keys are sent.
     */
    int kind;
    List<ConvenientUserBean.PicturesBean> posted_pictures = new ArrayList<>();
    Picture_adapter_online online_picture_adapter;
    List<ImgBean> pictures = new ArrayList<>();
    Picture_Adapter picture_adapter;
    /**
     * Up to six pictures in total for every category, counting server and new ones together.
     */
    int picture_size = 6;
    int delete_position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_convient);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        navbar_title.setText("编辑广告");
        // Must be present in the extra, since it is read without a null check.
        convenient = (ConvenientUserBean) getIntent().getSerializableExtra("ad");
        kind = convenient.getConvenient_live_cate_id();
        // Kind 1 shows the price row filled with min_price. Kinds 3, 4 and 5 hide the location
        // row, and kinds 4 and 5 put introduction into the car number or car name field and show
        // that row. Any other kind keeps the layout's default visibility.
        switch (kind) {
            case 1://酒店
                // Appending "" turns min_price into text for the field.
                low_price.setText(convenient.getMin_price() + "");
                setad_convenient_hotel_price.setVisibility(View.VISIBLE);
                break;
            case 3:
                location.setVisibility(View.GONE);
                break;
            case 4://车辆
                location.setVisibility(View.GONE);
                car_number.setText(convenient.getIntroduction());
                carnumber_lin.setVisibility(View.VISIBLE);
                break;
            case 5:
                location.setVisibility(View.GONE);
                car_name.setText(convenient.getIntroduction());
                carname_lin.setVisibility(View.VISIBLE);
                break;
        }
        posted_pictures.addAll(convenient.getPictures());
        online_picture_adapter = new Picture_adapter_online();
        picture_grid.setAdapter(online_picture_adapter);
        picture_grid.setFocusable(false);
        picture_adapter = new Picture_Adapter(this, pictures);
        local_picture_grid.setAdapter(picture_adapter);
        local_picture_grid.setFocusable(false);
        name.setText(convenient.getTitle());
        username.setText(convenient.getUser_name());
        phone.setText(convenient.getPhone());
        address.setText(convenient.getAddress());
    }

    /**
     * Adapter over the outer posted_pictures list, read directly, so each removal must be followed
     * by notifyDataSetChanged.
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
         * Recycled rows get their image and delete listener set again on every call, so the
         * listener always captures the row's current position.
         */
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(EditConvient.this).inflate(R.layout.list_item_picture, null);
            }
            GlideTool.with(EditConvient.this, HttpConnector.APP_URL + posted_pictures.get(position).getUrl(), (ImageView) convertView.findViewById(R.id.picture));
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogComfirm(EditConvient.this, "确认删除？", "确认删除图片？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            // Saved in the activity because the Response for the delete carries
                            // only its way code, not the picture index.
                            delete_position = position;
                            HttpConnector.instance().deleteConvientPicture(posted_pictures.get(position).getId(), new Response(1));
                        }
                    });
                }
            });
            return convertView;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image path is wrapped in an ImgBean and appended to pictures, and then the
        // local grid is refreshed.
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            ImgBean img = new ImgBean();
            img.setImguri(image.getPath());
            pictures.add(img);
        }
        picture_adapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first failure and shows its toast. address is required only for kinds 1, 2 and
     * 6, so kind 3 with an empty address passes while kind 2 does not. At least one posted or new
     * picture is always needed.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(name.getText().toString())) {
            showToastShort("名称不得为空");
        } else if (!Utlis.checkString(phone.getText().toString(), 11)) {
            showToastShort("请输入正确电话");
        } else if ((kind == 1 || kind == 2 || kind == 6) && !Utlis.checkString(address.getText().toString())) {
            showToastShort("请输入地址");
        } else if (kind == 1 && !Utlis.checkString(low_price.getText().toString())) {
            showToastShort("请输入最低房价");
        } else if (kind == 4 && !Utlis.checkString(car_number.getText().toString())) {
            showToastShort("请输入车牌号");
        } else if (kind == 5 && !Utlis.checkString(car_name.getText().toString())) {
            showToastShort("请输入车辆名称");
        } else if (posted_pictures.size() == 0 && pictures.size() == 0) {
            showToastShort("请选择图片");
        } else {
            return true;
        }
        return false;
    }

    public void editAd() {
        if (checkInfo()) {
            try {
                RequestParams params = new RequestParams();
                // Values are sent as typed, without trimming.
                params.put("convenient_live[title]", name.getText().toString());
                params.put("convenient_live[user_name]", username.getText().toString());
                params.put("convenient_live[phone]", phone.getText().toString());
                // Optional keys mirror the checks: address for kinds 1, 2 and 6, min_price for
                // kind 1, and introduction holding the car number for kind 4 or the car name for
                // kind 5.
                if (kind == 1 || kind == 2 || kind == 6) {
                    params.put("convenient_live[address]", address.getText().toString());
                }
                if (kind == 1) {
                    params.put("convenient_live[min_price]", low_price.getText().toString());
                }
                if (kind == 4) {
                    params.put("convenient_live[introduction]", car_number.getText().toString());
                }
                if (kind == 5) {
                    params.put("convenient_live[introduction]", car_name.getText().toString());
                }
                // 只上传新选的图片，已发布的图片逐张删除
                if (pictures.size() > 0) {
                    // Each new ImgBean path becomes a File, and all of them go under the single []
                    // key as one multipart array.
                    List<File> flies = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        flies.add(new File(pictures.get(i).getImguri()));
                    }
                    params.put("convenient_pictures[file][]", flies.toArray(new File[flies.size()]));
                }
                // If any step in the try throws, no request is sent and nothing is shown, because
                // the loading indicator starts only when Response is created here.
                HttpConnector.instance().editConvientAd(convenient.getId(), params, new Response(2));
            } catch (Exception e) {

            }
        }
    }

    @OnClick({R.id.takepircute, R.id.edit_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takepircute:
                // Free slots are the limit minus server and new pictures. For example, 6 with 4
                // posted and 1 new leaves 1; with 6 posted it is 0 and the toast shows.
                final int left = picture_size - posted_pictures.size() - pictures.size();
                if (left <= 0) {
                    showToastShort("已选择最大数量");
                    return;
                }
                new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                    @Override
                    public void takephoto() {
                        // A capture adds one cropped photo, which fits because left is at least 1
                        // here; multi-pick is capped at left.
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
         * 1 for a picture delete, 2 for saving the ad; it selects the branch run in
         * PrepareTask.onPostExecute.
         */
        int way;

        public Response(int way) {
            this.way = way;
            // Each new Response shows the loading indicator, which the matching PrepareTask hides.
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Both outcomes go through PrepareTask, so the indicator is dismissed whether the
            // request succeeds or fails.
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
            // The background step only returns the flag it was given; onPostExecute then does all
            // screen updates on the main thread.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            // On failure only a toast is shown, and the lists and the screen stay unchanged.
            if (!flag) {
                showToastShort("操作失败，请稍后再试");
                return;
            }
            switch (way) {
                case 1:
                    // Removes by the stored index. For example, deleting index 2 of four pictures
                    // shifts the last one from index 3 to index 2.
                    posted_pictures.remove(delete_position);
                    online_picture_adapter.notifyDataSetChanged();
                    // Subscribers to the "ad_changed" tag are notified after a delete, while this
                    // screen stays open.
                    EventBus.getDefault().post(new BusMessage().setTag("ad_changed"));
                    showToastShort("删除图片成功");
                    break;
                case 2:
                    EventBus.getDefault().post(new BusMessage().setTag("ad_changed"));
                    showToastShort("修改成功");
                    // The starting screen gets RESULT_OK before this one closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
