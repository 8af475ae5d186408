package com.zoho.desk.conversation.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zoho.desk.conversation.chatwindow.ZDChatViewModelFactory;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.CarouselLayoutUtil;
import com.zoho.desk.conversation.util.ZDThemeUtil;

/**
 * Full-screen viewer of a message's images, videos or audio clips, one page each
 * (CarouselPagerAdapter), opened from a tap on one of them in the chat. The pages let the user pick
 * a choice as in the chat row; the page in front is published to them (ZDCarouselViewModel).
 */
public final class ZDMediaCarouselActivity extends AppCompatActivity {

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TYPE = "type";

    /** Opens the viewer on the type's element at that position among the message's elements of the type. */
    public static void show(Context context, ZDMessage message, int position, String type) {
        Intent intent = new Intent(context, ZDMediaCarouselActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an activity needs a new task, or the
        // platform throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the views created from here on take the theme.
        ZDThemeUtil.getInstance().checkAndSetTheme(this);
        super.onCreate(savedInstanceState);
        ZDMessage message = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        // The no-argument factory gives no data source, so the chat database is used. Scoped to
        // this activity, every page gets this same instance.
        final ZDCarouselViewModel viewModel = new ViewModelProvider(this, new ZDChatViewModelFactory()).get(ZDCarouselViewModel.class);

        ViewPager pager = new ViewPager(this);
        // The fragment pages are placed into the pager by its id, so it needs one.
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(pager);

        CarouselPagerAdapter adapter = new CarouselPagerAdapter(getSupportFragmentManager());
        // Without a message the adapter stays empty and the start page clamps to 0.
        if (message != null) {
            adapter.message = message;
            adapter.layouts = type == null ? message.getLayouts() : CarouselLayoutUtil.filterLayoutsByType(message.getLayouts(), type);
        }
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                viewModel.currentPage.setValue(page);
            }
        });
        // Clamps into 0..count-1. For example, position 5 with 3 pages opens page 2. With no
        // pages, min gives -1 and max lifts it to 0.
        int start = Math.max(0, Math.min(position, adapter.getCount() - 1));
        pager.setCurrentItem(start, false);
        // Published directly because the listener does not fire for page 0, which is already
        // current.
        viewModel.currentPage.setValue(start);
    }
}
