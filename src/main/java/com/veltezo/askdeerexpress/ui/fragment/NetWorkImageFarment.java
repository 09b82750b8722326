/*
 * Shows one zoomable image whose path comes from the imagePath argument. Paths under /data load as
 * on-device files, and any other path is appended to a fixed server prefix. Tapping the image
 * finishes the host activity.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

/**
 * 网络图片
 */
public class NetWorkImageFarment extends Fragment {
    private View viewFragment;
    private PhotoView image;
    private String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fargment_image, null);
        // The fragment needs an arguments bundle holding imagePath. A missing bundle throws here,
        // and a missing key throws at the startsWith call below.
        imagePath = getArguments().getString("imagePath");
        findById();
        // 本地路径直接显示，否则拼接服务器地址
        if (imagePath.startsWith("/data")){
            ImageLoaderUtils.display(image, imagePath, ImageView.ScaleType.FIT_CENTER);
        }else {
            ImageLoaderUtils.display(image, "http://img.example"+imagePath, ImageView.ScaleType.FIT_CENTER);
        }
        return viewFragment;
    }
    //初始化
    private void findById(){
        image =(PhotoView) viewFragment.findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap, even on a zoomed image, closes the whole host activity, not just this
                // fragment.
                getActivity().finish();
            }
        });
    }
}
