/*
 * Supplies a ViewPager with one fragment per entry in the package-visible layouts list. VIDEO and
 * AUDIO items get VideoCarouselFragment; IMAGE and every other type get CarouselItemFragment. Each
 * page's label comes from its index and getCount.
 */
package com.zoho.desk.conversation.carousel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;

public final class CarouselPagerAdapter extends FragmentStatePagerAdapter {

    public CarouselPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    ArrayList<ZDLayoutDetail> layouts = new ArrayList();

    /**
     * Every page created in getItem receives this message, and its onCreate reads the chat from
     * it. It therefore needs to be set before pages are built.
     */
    ZDMessage message;

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        if (layouts.get(position).getType().equals("IMAGE")) {
            // The label is one-based. For example, index 2 of 5 layouts gives "3/5".
            return CarouselItemFragment.newInstance(layouts.get(position), message, (position + 1) + "/" + getCount());
        } else if (layouts.get(position).getType().equals("VIDEO")) {
            // Video and audio share one fragment class, which also receives the type and the
            // zero-based index.
            return VideoCarouselFragment.newInstance(layouts.get(position), message, (position + 1) + "/" + getCount(), layouts.get(position).getType(), position);
        } else if (layouts.get(position).getType().equals("AUDIO")) {
            return VideoCarouselFragment.newInstance(layouts.get(position), message, (position + 1) + "/" + getCount(), layouts.get(position).getType(), position);
        }
        // Any type not matched above falls back to the image page.
        return CarouselItemFragment.newInstance(layouts.get(position), message, (position + 1) + "/" + getCount());
    }

    @Override
    public int getCount() {
        return layouts.size();
    }
}
