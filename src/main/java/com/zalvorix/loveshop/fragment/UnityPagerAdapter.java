/*
 * Pages through UnityDesignFragment's items, inflating one page per position. Each page shows the
 * style name, the image description and a cover image loaded with the fragment's display options.
 * Every page gets a click listener that toggles the fragment's enter layout. The page view itself
 * is the key object, so destroyItem removes it from the container and isViewFromObject compares by
 * identity.
 */
package com.zalvorix.loveshop.fragment;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class UnityPagerAdapter extends PagerAdapter {
    final UnityDesignFragment fragment;

    UnityPagerAdapter(UnityDesignFragment unityDesignFragment) {
        fragment = unityDesignFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.i("info", "destroyItem===>" + position);
        container.removeView((View) object);

    }

    @Override
    public int getCount() {

        // A null item list counts as zero pages rather than failing.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        try {
            // Inflating with attachToRoot false keeps the view unattached until addView below, so
            // it can be returned as the page key. If anything throws, the trace is printed and the
            // returned view may be null or not in the container.
            view = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.page_layout_item, container, false);
            ImageView coverImg = (ImageView) view
                    .findViewById(R.id.page_img_idv);
            TextView nameTv = (TextView) view.findViewById(R.id.title_tv);
            TextView descTv = (TextView) view.findViewById(R.id.desc_tv);

            nameTv.setText(fragment.items.get(position).getStyleName());
            descTv.setText(fragment.items.get(position).getImgDesc());

            ImageLoader.getInstance().displayImage(
                    "http://media.example/images/picture/"
                            + fragment.items.get(position).getImgName(),
                    coverImg, fragment.displayOptions, null);
            view.setOnClickListener(new UnityPageClickListener(this));
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
