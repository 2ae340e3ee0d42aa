/*
 * Pages through an array of drawable resource ids, one image page per id. instantiateItem inflates
 * item_image, loads the id into its imgFull view through Ion and adds the page to the container.
 * It returns the page view itself as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norroto.boopsappss.R;
import com.koushikdutta.ion.Ion;

public class ViewPagerAdapter extends PagerAdapter {

    Context mcontext;
    int[] arrPoster;
    ImageView imageView;
    String str;
    ImageView ivDelete;

    public ViewPagerAdapter(Context context, int[] arrPoste) {
        this.mcontext = context;
        this.arrPoster = arrPoste;
    }

    @Override
    public int getCount() {
        return arrPoster.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of item_image to be a LinearLayout; otherwise destroying a page
        // throws ClassCastException.
        LinearLayout linearLayout = (LinearLayout) object;
        container.removeView(linearLayout);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.item_image, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.imgFull);

        setImgBgMain(imageView, arrPoster[position]);


        container.addView(itemView);

        return itemView;


    }

    public void setImgBgMain(ImageView img, int resid) {
        // Resource id 0 is never a valid Android resource, so such entries and a missing view
        // leave the page blank.
        if (img != null && resid != 0) {
            // Load the drawable resource through its android.resource:// URI
            Ion.with(img).
                    load("android.resource://" + img.getContext().getPackageName() + "/" + resid);
        }
    }

}
