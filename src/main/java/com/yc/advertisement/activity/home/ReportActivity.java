/*
 * Lets the user pick one reason from a fixed list of seven and report the advertisement passed in
 * the "ad" intent extra. initView binds the views and wires the list, and initData then fills
 * repotrs, the list handed to the adapter. Tapping a row keeps exactly one ReportBean checked and
 * shows the free-text field only for the entry with id 6. Submitting sends the chosen reason
 * through HttpConnector with a Response handler. Response passes the outcome to a PrepareTask,
 * which on the UI thread either opens a dialog that closes the screen when dismissed or shows a
 * failure toast.
 */
package com.yc.advertisement.activity.home;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.adapter.Report_Adapter;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.ReportBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.listview.FullHeightListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.report_listview)
    FullHeightListView listView;
    @BindView(R.id.navbar_title)
    TextView nav_title;
    /**
     * Built in initView on repotrs, so initView must run before any list tap or submit touches it.
     */
    Report_Adapter adapter;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.why)
    EditText why;
    /**
     * Order matters: the item click handler reads rows by list position, and report() takes the
     * first checked entry it meets.
     */
    List<ReportBean> repotrs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
        nav_title.setText("举报");
        initData();
    }

    public void initView() {
        ButterKnife.bind(this);
        adapter = new Report_Adapter(this, repotrs);
        listView.setAdapter(adapter);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecking every entry before checking the tapped one keeps at most one reason
                // selected, which report() relies on.
                for (ReportBean reportBean : repotrs) {
                    reportBean.setCheck(false);
                }
                repotrs.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Only the entry with id 6 needs typed text, so the field is hidden again when any
                // other reason is picked.
                why.setVisibility(repotrs.get(position).getId() == 6 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Builds the reason text from the checked entry, then sends it only if Utlis.checkString
     * accepts it and the intent carries an "ad" extra.
     */
    public void report() {
        String repotrinfo = "";
        for (ReportBean reportBean : repotrs) {
            if (!reportBean.isCheck()) continue;
            if (reportBean.getId() == 6) {
                // For the id 6 entry, the typed text is used trimmed. If checkString rejects it, a
                // toast asks for the reason and nothing is sent.
                if (Utlis.checkString(why.getText().toString())) {
                    repotrinfo = why.getText().toString().trim();
                    break;
                } else {
                    showToastShort("请输入其他原因");
                    return;
                }
            } else {
                // Any other checked entry sends its fixed report_info label.
                repotrinfo = reportBean.getReport_info();
                break;
            }
        }
        if (!Utlis.checkString(repotrinfo)) {
            showToastShort("请选择原因");
        } else if (getIntent().hasExtra("ad")) {
            AdvertisementBean ad = (AdvertisementBean) getIntent().getSerializableExtra("ad");
            // Way 1 is the only case PrepareTask.onPostExecute acts on.
            HttpConnector.instance().repotrAD(ad.getId(), repotrinfo, new Response(1));
        }
    }

    /**
     * Ids 0 to 6 are given in list order. Only id 6 is special-cased elsewhere, as the free-text
     * choice.
     */
    public void initData() {
        ReportBean seqin = new ReportBean();
        seqin.setId(0);
        seqin.setReport_info("含有色情信息");
        repotrs.add(seqin);

        ReportBean qizha = new ReportBean();
        qizha.setId(1);
        qizha.setReport_info("欺诈信息");
        repotrs.add(qizha);

        ReportBean yaoyan = new ReportBean();
        yaoyan.setId(2);
        yaoyan.setReport_info("散播谣言");
        repotrs.add(yaoyan);

        ReportBean weifa = new ReportBean();
        weifa.setId(3);
        weifa.setReport_info("信息违法");
        repotrs.add(weifa);

        ReportBean disu = new ReportBean();
        disu.setId(4);
        disu.setReport_info("语言低俗");
        repotrs.add(disu);

        ReportBean yinsi = new ReportBean();
        yinsi.setId(5);
        yinsi.setReport_info("涉嫌收集隐私信息");
        repotrs.add(yinsi);

        ReportBean qita = new ReportBean();
        qita.setId(6);
        qita.setReport_info("其他原因");
        repotrs.add(qita);
    }


    /**
     * Carries a request outcome into onPostExecute, which runs on the UI thread. doInBackground
     * only returns flag.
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
                default:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // Reads the flag field rather than aBoolean. Both hold the same value, because
                    // doInBackground returns flag.
                    if (flag) {
                        DialogInfo dialogInfo = new DialogInfo(ReportActivity.this, "您已经将举报信息提交，感谢您的关注，我们将核实并作出相应处理");
                        // Dismissing the thank-you dialog finishes the activity, so a successful
                        // report closes this screen.
                        dialogInfo.setDissMissLintener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else {
                        showToastShort("网络连接失败，请稍后再试");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The body is passed along as a String. The success path in onPostExecute does
                    // not read it.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure reports false with the same way, so onPostExecute shows the network-failure
            // toast for way 1.
            new PrepareTask(false, way, "").execute();
        }
    }
}
