/*
 * Grid of picked images. Each list entry is either a local path, shown as a thumbnail with a
 * delete badge, or the placeholder "0", shown as the add tile. Taps on the image and on the badge
 * go by position to the OnClickImage and OnDelImage callbacks, and the owner tells the add tile
 * from a photo by the entry at that position. Both callbacks must be set before the user can tap,
 * because the listeners call them without a null check.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 选择的图片：本地路径各一格带删除，占位 "0" 为最后的添加格。
 */
public class UpdateImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private OnClickImage onClickImage;
    private OnDelImage onDelImage;

    public UpdateImageGridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickImage(OnClickImage onClickImage) {
        this.onClickImage = onClickImage;
    }

    public void setOnDelImage(OnDelImage onDelImage) {
        this.onDelImage = onDelImage;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated every time instead of reusing convertView, so the listeners bound
        // below always belong to this position.
        View v = LayoutInflater.from(context).inflate(R.layout.update_image_gridview_item, parent, false);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        ImageView del = (ImageView) v.findViewById(R.id.del);
        // The constant comes first, so a null entry takes the else branch instead of throwing
        // here.
        if ("0".equals(list.get(position))) {
            // 添加图片
            img.setImageResource(R.drawable.add_image);
            del.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.display(img, list.get(position), ImageView.ScaleType.CENTER_CROP);
            del.setVisibility(View.VISIBLE);
        }
        // The position is the list index at bind time. After the owner adds or removes entries it
        // must refresh the grid, or cells already drawn would report old positions.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImage.onClickImage(position);
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDelImage.onDelImage(position);
            }
        });
        return v;
    }

    /**
     * Receives the position of the tapped image or add tile.
     */
    public interface OnClickImage {
        void onClickImage(int pos);
    }

    /**
     * Receives the position whose delete badge was tapped. The add tile never sends one, because
     * its badge is GONE and takes no clicks.
     */
    public interface OnDelImage {
        void onDelImage(int pos);
    }
}
