/*
 * Supplies the pages of a ViewPager, each showing the drawable from arrPoster with the heading at
 * the same index. instantiateItem inflates a page, adds it to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same object.
 */
package com.norroto.boopsappss.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.koushikdutta.ion.Ion;

public class ViewPagerAdapter extends PagerAdapter {

    Context mcontext;
    int[] arrPoster;
    String[] headings;
    ImageView imageView;
    ImageView ivDelete;
    String str;
    private TextView tvHeadingHome;

    public ViewPagerAdapter(Context context, int[] arrPoster, String[] headings) {

        mcontext = context;
        this.arrPoster = arrPoster;
        this.headings = headings;
    }

    @Override
    public int getCount() {
        // The page count comes only from arrPoster, so headings must be at least as long for every
        // position to get a heading.
        return arrPoster.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of item_image1 to be a LinearLayout.
        container.removeView((LinearLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position) {

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View slideView = inflater.inflate(R.layout.item_image1, viewgroup, false);

        // These fields are overwritten for every page created, so they hold only the views of the
        // most recently instantiated page.
        imageView = (ImageView) slideView.findViewById(R.id.imgFull);
        tvHeadingHome = (TextView) slideView.findViewById(R.id.tvHeadingHome);
        setImgBgMain(imageView, arrPoster[position]);
        imageView.setAlpha(0.9f);
        tvHeadingHome.setText(headings[position]);
        viewgroup.addView(slideView);
        return slideView;

    }

    public void setImgBgMain(ImageView imageView, int resID) {
        if (null == imageView || resID == 0) {
            return;
        }
        Ion.with(imageView).load("android.resource://" + imageView.getContext().getPackageName() + "/" + resID);
    }

}
