/*
 * Shows a slideshow of SysContent entries passed in the arguments under "wlc". Each entry's image
 * is loaded by appending its imgUrl to a fixed media host. Tapping a slide starts an activity
 * chosen only by the entry's urlAppAz value, used as the intent action, and then closes the
 * dialog. If that launch fails, the error is printed and the dialog stays open.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.SysContent;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class DialogFragmentSysContent extends DialogFragment {
    private List<SysContent> wlc;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_syscontent, null);
        // Slides are SysContent objects, not image paths. SysContentImageLoader casts each one back, so
        // the list must hold only SysContent.
        wlc = (List<SysContent>) super.getArguments().getSerializable("wlc");
        Banner banner = view.findViewById(R.id.banner);
        // The loader must be set before start so every slide goes through SysContentImageLoader.
        banner.setImageLoader(new SysContentImageLoader());
        banner.setImages(wlc);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    Intent intent = new Intent();
                    // The intent has only an action and no component, so the system resolves the
                    // target. If nothing matches, startActivity throws and the catch below runs.
                    intent.setAction(wlc.get(position).getUrlAppAz());
                    startActivity(intent);
                    // Reached only when startActivity returned, so a failed launch leaves the
                    // slideshow showing.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // start is called after the loader, images and listener are set, so the first slide
        // already uses them.
        banner.start();
        AlertDialog dialog = builder.setView(view).create();
        return dialog;
    }

    public class SysContentImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            SysContent sysContent = (SysContent) path;
            // imgUrl is appended to the host prefix as is, so it is expected to start with the
            // path part. FIT_XY stretches the image to fill the view regardless of aspect ratio.
            ImageLoaderUtils.display(imageView, "http://media.example" + sysContent.getImgUrl(), ImageView.ScaleType.FIT_XY);
        }
    }

}
