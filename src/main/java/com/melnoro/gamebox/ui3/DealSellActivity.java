/*
 * Builds and submits a sale listing for a xiaohao. The xiaohao and its game come back from
 * DealSellSelectActivity, and picked pictures are read whole into memory. A verification code is
 * requested for the logged-in user name. On submit the fields are checked in a fixed order, the
 * pictures become multipart parts, and dealSell or dealSellModify is called depending on whether a
 * listing id was passed in. The reply is parsed as ABCResult, and success closes the screen. In
 * edit mode the text fields and existing pictures are first filled from the deal detail.
 */
package com.melnoro.gamebox.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.network.API;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.bean.DealDetail;
import com.melnoro.gamebox.util.CountDownTimerUtils;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我要卖号: puts a xiaohao up for sale, or edits the listing whose id it was started with.
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the listing id. Only startSelfModify sets it, so its presence selects
     * edit mode.
     */
    private static final String ID = "id";
    private static final int REQUEST_SELECT = 1;
    private static final int REQUEST_PICTURE = 2;

    /**
     * The listing being edited, or null for a new one.
     */
    private String mID;
    /**
     * Both ids stay empty until the picker returns, in edit mode too, so submit always requires
     * choosing the xiaohao again.
     */
    private String gameId = "";
    private String xiaohaoId = "";
    private TextView textXiaohao;
    private EditText editPrice;
    private EditText editTitle;
    private EditText editDescribe;
    private EditText editSecondary;
    private EditText editServer;
    private EditText editYzm;
    private Button btnYzm;
    private LinearLayout layoutPics;
    /**
     * Raw bytes of the pictures picked in this session, in order; submit turns them into parts
     * named pic0.jpg, pic1.jpg and so on.
     */
    private List<byte[]> mPics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        // Null when the screen was started by startSelfNew.
        mID = getIntent().getStringExtra(ID);
        initViews();
        if (mID != null) {
            ((TextView) findViewById(R.id.text_title)).setText("修改商品");
            requestDetail();
        }
    }

    private void initViews() {
        textXiaohao = (TextView) findViewById(R.id.text_xiaohao);
        editPrice = (EditText) findViewById(R.id.edit_price);
        editTitle = (EditText) findViewById(R.id.edit_title);
        editDescribe = (EditText) findViewById(R.id.edit_describe);
        editSecondary = (EditText) findViewById(R.id.edit_secondary_code);
        editServer = (EditText) findViewById(R.id.edit_server);
        editYzm = (EditText) findViewById(R.id.edit_yzm);
        btnYzm = (Button) findViewById(R.id.btn_get_identifycode);
        layoutPics = (LinearLayout) findViewById(R.id.layout_pics);
        int[] clickable = {R.id.image_back, R.id.layout_xiaohao, R.id.text_add_pic, R.id.btn_get_identifycode, R.id.btn_submit};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Fills the form with the listing being edited. The xiaohao is picked again, as the detail
     * does not name it.
     */
    private void requestDetail() {
        NetWork.getInstance().requestDealDetail(MyApplication.id, mID, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError");
            }

            @Override
            public void onResponse(DealDetail response) {
                // A reply without c leaves the form as it is.
                if (response.getC() == null) return;
                DealDetail.CBean.TransactionInfoBean info = response.getC().getTransaction_info();
                editPrice.setText(info.getPrices());
                editTitle.setText(info.getTitle());
                editDescribe.setText(info.getDescribe());
                editServer.setText(info.getServer());
                // Remote pictures are only added as views and never to mPics, so submit does not
                // upload them again.
                for (String pic : info.getPic()) {
                    addPicView(pic);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.layout_xiaohao:
                DealSellSelectActivity.startSelf(this, REQUEST_SELECT);
                break;
            case R.id.text_add_pic:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
            case R.id.btn_get_identifycode:
                requestYzm();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 612 from the picker with data is taken. The names only label the row;
        // the two ids are what submit sends.
        if (requestCode == REQUEST_SELECT && resultCode == 612 && data != null) {
            gameId = data.getStringExtra(DealSellSelectActivity.GAME_ID);
            xiaohaoId = data.getStringExtra(DealSellSelectActivity.XIAOHAO_ID);
            textXiaohao.setText(data.getStringExtra(DealSellSelectActivity.GAME_NAME) + " - "
                    + data.getStringExtra(DealSellSelectActivity.XIAOHAO_NAME));
        } else if (requestCode == REQUEST_PICTURE && data != null && data.getData() != null) {
            try {
                // The whole image is copied into memory so it can be sent as bytes later, while
                // the preview loads from the uri.
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies up to 8 KB per read until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // New pictures replace those of the listing being edited.
                if (mPics.isEmpty()) layoutPics.removeAllViews();
                // Bytes are added before the preview view, so mPics order matches the order of the
                // local thumbnails.
                mPics.add(out.toByteArray());
                addPicView(data.getData());
            } catch (Exception e) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * pic is either a url string from the detail or a content uri from the picker, and Glide loads
     * both.
     */
    private void addPicView(Object pic) {
        ImageView img = new ImageView(this);
        // 80 dp in pixels: at a density of 2.0 this is 160 px, with a right margin of 160 / 8 = 20
        // px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 8;
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(pic).into(img);
        layoutPics.addView(img);
    }

    private void requestYzm() {
        NetWork.getInstance().requestDealsellYZM(MyApplication.username, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealSellActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult result) {
                if ("1".equals(result.getA())) {
                    // The timer runs on btnYzm for 60,000 ms in 1,000 ms ticks and is started only
                    // when a is "1".
                    new CountDownTimerUtils(DealSellActivity.this, btnYzm, 60000, 1000).start();
                    Toast.makeText(DealSellActivity.this, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DealSellActivity.this, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submit() {
        String price = editPrice.getText().toString().trim();
        String title = editTitle.getText().toString().trim();
        String server = editServer.getText().toString().trim();
        String yzm = editYzm.getText().toString().trim();
        // The first missing field wins, checked in this order: xiaohao, price, title, server, a
        // picture (for new listings only), then the code. With price and title both empty, only
        // the price prompt shows. The description and secondary code are optional.
        String empty = TextUtils.isEmpty(xiaohaoId) ? "请选择要出售的小号" : TextUtils.isEmpty(price) ? "请输入出售价格"
                : TextUtils.isEmpty(title) ? "请输入标题" : TextUtils.isEmpty(server) ? "请输入区服"
                : mID == null && mPics.isEmpty() ? "请至少上传一张截图" : TextUtils.isEmpty(yzm) ? "请输入验证码" : null;
        if (empty != null) {
            Toast.makeText(this, empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // An edit with no newly picked picture builds an empty array.
        MultipartBody.Part[] files = new MultipartBody.Part[mPics.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = MultipartBody.Part.createFormData("files[]", "pic" + i + ".jpg",
                    RequestBody.create(MediaType.parse("image/*"), mPics.get(i)));
        }
        String describe = editDescribe.getText().toString().trim();
        String secondary = editSecondary.getText().toString().trim();
        // The proceeds go to the seller's own account; "1" is a plain sale.
        Call<String> call = mID == null
                ? API.Retrofit().dealSell(gameId, xiaohaoId, MyApplication.id, MyApplication.phoneType, price,
                MyApplication.username, title, describe, secondary, server, "1", yzm, files)
                : API.Retrofit().dealSellModify(gameId, xiaohaoId, MyApplication.id, MyApplication.phoneType, price,
                MyApplication.username, title, describe, secondary, server, "1", yzm, mID, files);
        // The two calls differ only in that dealSellModify also passes mID. Both replies arrive as
        // raw strings and are parsed in showSubmitResult.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success HTTP status gives a null body, which showSubmitResult
                        // reports as a failure.
                        showSubmitResult(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSubmitResult(null);
                    }
                });
            }
        });
    }

    /**
     * Shows the submit reply, and closes the form once the listing is saved. Retrofit calls back
     * on the main thread on a device but not on a plain JVM, hence runOnUiThread above.
     */
    private void showSubmitResult(String body) {
        ABCResult result = null;
        try {
            // Gson returns null for a null body, and malformed JSON throws and leaves result null,
            // so both show the generic failure.
            result = new Gson().fromJson(body, ABCResult.class);
        } catch (Exception ignored) {
        }
        if (result == null) {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getB(), Toast.LENGTH_SHORT).show();
            // Any other a keeps the form open after b is shown, so the user can correct it.
            if ("1".equals(result.getA())) finish();
        }
    }

    /**
     * Opens an empty form for a new listing.
     */
    public static void startSelfNew(Context context) {
        context.startActivity(new Intent(context, DealSellActivity.class));
    }

    /**
     * Opens the form in edit mode for listing id; onCreate then changes the title and calls
     * requestDetail.
     */
    public static void startSelfModify(Context context, String id) {
        Intent intent = new Intent(context, DealSellActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }
}
