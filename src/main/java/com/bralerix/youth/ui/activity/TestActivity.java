/*
 * Renders a short HTML string containing an image tag into a TextView, loading the image with
 * Glide and rendering again once it arrives, and also sends an HTTP GET through OkHttp both
 * synchronously and asynchronously. Html.fromHtml asks imageGetter for the image; the first call
 * starts a Glide load and returns null, and when the drawable is ready it is cached in
 * imageDrawable, sized, and the text is set again on the UI thread, which this time gets the
 * cached drawable. tagHandler, when given to Html.fromHtml, colours the text inside a mytag
 * element green.
 */
package com.bralerix.youth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.XMLReader;

public class TestActivity extends QiSiBaseActivity {

    /**
     * The img tag's src attribute is what imageGetter receives as its source argument.
     */
    String htmlContent = "你好啊" + "<img src=\"http://cdn-grid.fotosearch.com/CSP/CSP994/%E6%BC%82%E4%BA%AE-%E5%8D%A1%E9%80%9A%E6%BC%AB%E7%94%BB-%E8%80%81%E9%BC%A0-%E5%89%AA%E8%B4%B4%E7%94%BB__k16413512.jpg\"/>";

    @BindView(R.id.tvContent)
    TextView tvContent;

    /**
     * Html calls handleTag once when a custom tag opens and once when it closes; startIndex
     * carries the output length from the opening call to the closing one.
     */
    final Html.TagHandler tagHandler = new Html.TagHandler() {
        // 在此變數上儲存開始索引
        int startIndex = 0;

        @Override
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader) {

            if ("mytag".equals(tag)) {
                if (opening) {
                    // Marks where the tag's text will begin in the output built so far.
                    startIndex = output.length();
                    try {
                        String name = (String) xmlReader.getProperty("color");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For example, if the output was 3 characters long at the opening tag and is 8
                    // at the closing one, characters 3 to 8 are replaced by the same text carrying
                    // a green span.
                    int endIndex = output.length();
                    // 這裡我們用綠色前景色的跨度替換標記內的文本
                    String text = output.subSequence(startIndex, endIndex).toString();
                    SpannableString legend = new SpannableString(text);
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take the
                    // colour, but not text added at its end.
                    legend.setSpan(new ForegroundColorSpan(Color.GREEN), 0, text.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    output.replace(startIndex, endIndex, legend);
                }
            }
            LogUtils.log(opening, tag, output);

        }
    };


    /**
     * Shared between imageGetter calls; stays null until Glide delivers the first image, then is
     * returned for every later source, whatever its address.
     */
    Drawable imageDrawable;

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(final String source) {


            // While the cache is empty each call starts a new Glide load and this method returns
            // null for now.
            if (imageDrawable == null) {

                //图片加载
                Glide.with(TestActivity.this)
                        .asDrawable()
                        .load(source)
                        .into(new CustomTarget() {


                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {

                                // The raw CustomTarget delivers an untyped resource; the cast
                                // holds because the request was built with asDrawable.
                                onDrawableReady((Drawable) resource, transition);

                            }

                            public void onDrawableReady(Drawable resource, Transition<? super Drawable> transition) {


                                imageDrawable = resource;

                                // An ImageSpan draws a drawable at its bounds, which start out
                                // empty, so without setBounds the image would take no space; here
                                // it is fixed at 50 dp square, converted to pixels.
                                imageDrawable.setBounds(0, 0, DensityUtil.dp2px(50.0F), DensityUtil.dp2px(50.0F));

                                LogUtils.log("加载完成");

                                // Parsing the HTML again makes Html call imageGetter once more,
                                // which now finds imageDrawable set and returns it without another
                                // load.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvContent.setText(Html.fromHtml(htmlContent, imageGetter, null));

                                    }
                                });

                            }
                        });
            }


            return imageDrawable;
        }
    };

    @Override
    protected void initToolbar() {

    }

    /**
     * Plain launcher; the screen reads no extras, matching the empty parseIntent.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TestActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {


        // First render, before any image is loaded.
        tvContent.setText(Html.fromHtml(htmlContent, imageGetter, null));

        //请求网络
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建request
        Request request = new Request.Builder()
                .url("")
                .get()
                .build();
        //创建call对象
        Call call = okHttpClient.newCall(request);
        // execute blocks the calling thread until a response or an IOException; only IOException
        // is caught and printed, and the response is not read.
        try {
            call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A second, separate call for the same request runs on OkHttp's dispatcher threads; both
        // callbacks have empty bodies, so its result is ignored.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }
}
