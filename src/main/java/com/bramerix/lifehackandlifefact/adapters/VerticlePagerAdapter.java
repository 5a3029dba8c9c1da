/*
 * Builds one inflated page per FactModel for a vertical pager, filling in its text, category, like
 * and star state and their counts. Each page's controls pass its FactModel to the ClickInterface,
 * and the like and star taps also pass that page's icon and count views. Returning POSITION_NONE
 * for every page makes the pager tear down and rebuild all pages on notifyDataSetChanged.
 */
package com.bramerix.lifehackandlifefact.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.models.FactModel;

import java.util.ArrayList;

/**
 * One page per item: its text and category, the like and star icons with their counts, and the
 * copy and share controls, each reported to the ClickInterface. notifyDataSetChanged redraws every
 * page, so a changed item shows its new state and a removed one drops out.
 */
public class VerticlePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<FactModel> factModelList;
    /**
     * Handles every control on every page; the adapter itself never changes a FactModel.
     */
    private ClickInterface clickInterface;

    public VerticlePagerAdapter(Context context, ArrayList<FactModel> factModelList, ClickInterface clickInterface) {
        this.context = context;
        this.factModelList = factModelList;
        this.clickInterface = clickInterface;
    }

    /**
     * Takes the list it is given, since callers may hand over a new list.
     */
    public void setGridData(ArrayList<FactModel> factModelList) {
        // Drops the previous list reference; the full redraw follows because every page reports
        // POSITION_NONE.
        this.factModelList = factModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return factModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches only by
        // identity.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // With no stable position, the pager destroys each page and calls instantiateItem again,
        // so a removed item disappears and a changed one is redrawn from its model.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FactModel factModel = factModelList.get(position);
        // Inflated without attaching, because the page is added to the container explicitly just
        // before it is returned.
        View page = LayoutInflater.from(context).inflate(R.layout.item_fact, container, false);
        ((TextView) page.findViewById(R.id.tv_fact)).setText(factModel.getFact());
        ((TextView) page.findViewById(R.id.tv_category_name)).setText(factModel.getCatName());
        final ImageView img_like = page.findViewById(R.id.img_like);
        final TextView tv_total_like = page.findViewById(R.id.tv_total_like);
        final ImageView img_fav = page.findViewById(R.id.img_fav);
        final TextView tv_total_fav = page.findViewById(R.id.tv_total_fav);
        // Only the exact string "1" shows the filled icon; "0" or any other value shows the empty
        // one. isLiked must not be null here.
        img_like.setImageResource(factModel.getIsLiked().equals("1") ? R.drawable.likefilled : R.drawable.like);
        // The server's count string is shown as it is, without any formatting.
        tv_total_like.setText(factModel.getTotalLike());
        img_fav.setImageResource(factModel.getIsFavourite().equals("1") ? R.drawable.starfilled : R.drawable.star);
        tv_total_fav.setText(factModel.getTotalFav());

        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own views go along so the handler can update this page in place
                // without waiting for a redraw.
                clickInterface.onLikeClick(factModel, img_like, tv_total_like);
            }
        });
        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.onBoookmarkClick(factModel, img_fav, tv_total_fav);
            }
        });
        page.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.onCopyClick(factModel);
            }
        });
        page.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.onShareClick(factModel);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public interface ClickInterface {
        void onLikeClick(FactModel factModel, ImageView imageView, TextView textView);

        void onBoookmarkClick(FactModel factModel, ImageView imageView, TextView textView);

        void onCopyClick(FactModel factModel);

        void onShareClick(FactModel factModel);
    }
}
