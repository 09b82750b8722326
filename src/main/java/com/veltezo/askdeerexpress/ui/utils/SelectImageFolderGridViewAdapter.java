/*
 * Grid of the user's stored files. Each cell shows one thumbnail, which ImageLoaderUtils loads
 * from a URL made by putting the file's relative path after a fixed host. Cells are reused through
 * convertView, and only the image is bound again.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserFiles;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 我的文件：每格一张图片缩略图
 */
public class SelectImageFolderGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HyUserFiles> list;

    public SelectImageFolderGridViewAdapter(Context context, List<HyUserFiles> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_image_folder_gridview_item, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        // 服务器返回相对路径，与看大图相同的图片服务器
        ImageLoaderUtils.display(img, "http://img.example" + list.get(position).getFileUrl(), ImageView.ScaleType.CENTER_CROP);
        return convertView;
    }
}
