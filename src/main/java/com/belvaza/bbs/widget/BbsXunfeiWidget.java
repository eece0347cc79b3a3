/*
 * A LinearLayout-based view for a native ad. It caches its image, title, subtitle, close area and
 * outer container, and fills them from an ad bean. The view fields are assigned only in initViews,
 * so bindAd, the listener setters and the getters return or touch null until that has run. Callers
 * use the getters and setters to attach behaviour to each region.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.iflytek.voiceads.NativeADDataRef;
import com.drarara.fjykt.R;
import com.belvaza.ui.widget.AbsLinearLayout;

import ralsavex.iflytek.com.xunfei.XunFeiBean;

public class BbsXunfeiWidget extends AbsLinearLayout
{

    private LinearLayout adLayout;
    
    private LinearLayout closeLayout;
    
    private ImageView adImage;
    
    private TextView titleView;
    
    private TextView subtitleView;
    
    public BbsXunfeiWidget(Context context)
    {
        super(context);
    }
    
    public BbsXunfeiWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.bbs_widget_xunfei;
    }
    
    @Override
    protected void initViews()
    {
        // Each lookup searches this view's inflated children by id. A wrong id yields null, which
        // the cast accepts, so the failure shows only on first use of the field.
        adImage = (ImageView)findViewById(R.id.show_xunfei_iv); 
        titleView = (TextView)findViewById(R.id.tv_title_xunfei);
        subtitleView = (TextView)findViewById(R.id.tv_context_xunfei);
        closeLayout = (LinearLayout)findViewById(R.id.layout_close);
        adLayout = (LinearLayout) findViewById(R.id.layout_xunfei);
    }
    
    /**
     * Takes the title and subtitle text from the bean's native ad data. The image is loaded as a
     * bitmap through Glide into adImage, with a bundled drawable shown as the placeholder until it
     * arrives.
     */
    public void bindAd(XunFeiBean xunFeiBean)
    {
        NativeADDataRef nativeADDataRef = xunFeiBean.getNativeADDataRef();
        titleView.setText(xunFeiBean.getNativeADDataRef().getTitle());
        subtitleView.setText(nativeADDataRef.getSubTitle());
        Glide.with(getContext()).load(nativeADDataRef.getImage()).asBitmap().placeholder(R.drawable.icon_default_homepage_people)
            .into(adImage);
    }
    
    public LinearLayout getAdLayout()
    {
        return adLayout;
    }
    
    /**
     * A click on the image goes to this listener rather than the container's, because a clickable
     * child consumes its own touch.
     */
    public void setAdClickListener(OnClickListener listener)
    {
        adImage.setOnClickListener(listener);
    }
    
    public void setLayoutClickListener(OnClickListener listener)
    {
        adLayout.setOnClickListener(listener);
    }
    
    /**
     * The close area has its own listener, separate from the image and container click handlers.
     */
    public void setCloseClickListener(OnClickListener listener)
    {
        closeLayout.setOnClickListener(listener);
    }
    
    public ImageView getAdImage()
    {
        return adImage;
    }

    public LinearLayout getCloseLayout()
    {
        return closeLayout;
    }
    
    
}
