/*
 * A list adapter that shows BannerInfo items as image banners and passes clicks to an optional
 * OnBannerClickListener. getView inflates item_index_banner only when no view is recycled and
 * keeps its child views in a ViewHolder tag. It then loads the banner picture and attaches a
 * BannerItemClickListener for the current item to the guide view.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarara.fjykt.R;
import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.utils.ImageLoader;

public class BannerAdapter extends BaseListAdapter<BannerInfo> {

    private Context context;

    /**
     * Package-private so that BannerItemClickListener can read it; the value is read when the
     * click happens, not when the row is bound.
     */
    OnBannerClickListener listener;

    /**
     * Null is ignored, so once a listener is set it cannot be cleared through this method.
     */
    public void setOnBannerClickListener(OnBannerClickListener l){
        if (l!=null){
            listener = l;
        }
    }
    public BannerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerInfo info);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled view already carries the ViewHolder tag that was set when it was inflated
        // below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_banner, null);

            viewHolder = new ViewHolder();
            viewHolder.guideView = convertView.findViewById(R.id.viewGuideItem);

            // Makes the image match its parent in both width and height.
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.showImg);
            viewHolder.imageView.setAdjustViewBounds(true);
            viewHolder.imageView.setLayoutParams(mParams);
            convertView.setTag(viewHolder);
        }

        // With an empty list, the view is returned without any data bound to it.
        if(dataList.size()>0){
            final BannerInfo banners = dataList.get(position);
            ImageLoader.with(context, banners.getPicture()).placeholder(R.drawable.icon_default_banner).into(viewHolder.imageView);

            // A new click listener is set on every bind, so a recycled view refers to the banner
            // at its current position.
            viewHolder.guideView.setOnClickListener(new BannerItemClickListener(this,banners));
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        View guideView;
    }

}
