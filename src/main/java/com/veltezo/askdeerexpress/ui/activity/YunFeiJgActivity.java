/*
 * Displays a freight quote detail screen filled entirely from intent extras: an image, two name
 * rows, optional weight rows, optional pricing rows from a bean, and two HTML-formatted text rows.
 * Rows whose data is absent are hidden with GONE rather than left blank. The pricing rows depend
 * on the "regionPath" extra, which decides whether the bean extra is read at all.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlBjbQdShowBean;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_yun_fei_jg)
public class YunFeiJgActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.fyImg)
    private ImageView fyImg;
    @ViewInject(R.id.xianlu)
    private TextView xianlu;
    @ViewInject(R.id.qudao)
    private TextView qudao;
    @ViewInject(R.id.shouz)
    private TextView shouz;
    @ViewInject(R.id.xuzong)
    private TextView xuzong;
    @ViewInject(R.id.shixiao)
    private TextView shixiao;
    @ViewInject(R.id.yunfei)
    private TextView yunfei;
    @ViewInject(R.id.tiji)
    private TextView tiji;
    @ViewInject(R.id.zhongl)
    private TextView zhongl;
    /**
     * Bean read from the "wlBjbQdShowBeen" extra. It is loaded only in the branch that shows the
     * shouz and xuzong rows.
     */
    private WlBjbQdShowBean wlBjbQdShowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoaderUtils.display(fyImg, super.getIntent().getStringExtra("fyImg"), ImageView.ScaleType.FIT_START);
        xianlu.setText(super.getIntent().getStringExtra("xianlu"));
        qudao.setText(super.getIntent().getStringExtra("qudao"));
        String regionPath = super.getIntent().getStringExtra("regionPath");
        // Each weight row is shown only when its extra is present; e.g. a zhongl extra of "2.5"
        // becomes the zhongzl label, a full-width colon, "2.5" and "kg".
        if (super.getIntent().getStringExtra("zhongl") != null) {
            zhongl.setText(getString(R.string.zhongzl) + "：" + super.getIntent().getStringExtra("zhongl") + "kg");
        } else {
            zhongl.setVisibility(View.GONE);
        }
        if (super.getIntent().getStringExtra("tiji") != null) {
            tiji.setText(getString(R.string.tijizl) + "：" + super.getIntent().getStringExtra("tiji") + "kg");
        } else {
            tiji.setVisibility(View.GONE);
        }

        // A null regionPath or the exact value "7." hides both rows and skips the bean. Any other
        // value, including "7.1", dereferences the bean, so the caller must then supply the
        // "wlBjbQdShowBeen" extra.
        if (regionPath == null || regionPath.equals("7.")) {
            shouz.setVisibility(View.GONE);
            xuzong.setVisibility(View.GONE);
        } else {
            wlBjbQdShowBean = (WlBjbQdShowBean) super.getIntent().getExtras().getSerializable("wlBjbQdShowBeen");
            // The format strings are filled with the bean's values via toString and then parsed as
            // HTML, so markup in the string resources takes effect.
            shouz.setText(Html.fromHtml(String.format(getString(R.string.shouzzhong), wlBjbQdShowBean.getSzKg().toString(), wlBjbQdShowBean.getSzKgp().toString())));
            xuzong.setText(Html.fromHtml(String.format(getString(R.string.xuzhong), wlBjbQdShowBean.getXzKgp().toString(), wlBjbQdShowBean.getXzKg().toString())));
        }
        // Html.fromHtml lets the caller pass styled text in the yunfei and shixiao extras.
        yunfei.setText(Html.fromHtml(super.getIntent().getStringExtra("yunfei")));
        shixiao.setText(Html.fromHtml(super.getIntent().getStringExtra("shixiao")));
    }
}
