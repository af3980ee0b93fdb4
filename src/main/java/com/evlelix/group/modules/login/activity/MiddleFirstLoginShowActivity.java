/*
 * Shows a four-page intro in a ViewPager and then opens LoginActivity and finishes. createPageView
 * builds each page, pageViews keeps them, and an inline PagerAdapter adds and removes those same
 * View objects. The shared currentPage is advanced by each page's next button and by D-pad keys,
 * and is reset by onPageSelected after swipes. The intro ends from the next button on the last
 * page, D-pad right on the last page, a tap on page 4 unless skipRequested is set, or repeated
 * overscroll past the last page.
 */
package com.evlelix.group.modules.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;

import java.util.ArrayList;
import java.util.List;

public class MiddleFirstLoginShowActivity extends Activity {
    ViewPager viewpager;

    private PagerAdapter pagerAdapter;
    /**
     * Index 0..3 of the shown page; the button and key handlers change it before calling
     * setCurrentItem.
     */
    private int currentPage = 0;
    /**
     * Counts onPageScrolled calls reporting page 3 at rest; selecting any page resets it to 0.
     */
    private int overscrollCount = 0;
    /**
     * One-shot guard: the overscroll exit starts LoginActivity once, even though more scroll
     * callbacks arrive before finish takes effect.
     */
    private boolean autoSkipAllowed = true;
    /**
     * Set by D-pad right on page 2; once true, a tap on page 4's background no longer opens the
     * login screen.
     */
    private boolean skipRequested = false;

    private List<View> pageViews;

    private LayoutInflater inflater;

    /**
     * Indexed by page position and by viewpager.getCurrentItem(), so it must hold one entry for
     * each of the four pages.
     */
    private final int[] pageTitleIds = {
            R.string.dialog_tg_content_0,
            R.string.dialog_tg_content_1,
            R.string.dialog_tg_content_2,
            R.string.dialog_tg_content_3,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        ButterKnife.bind(this);
        // The title is set once from page 0 and is not updated on page changes.
        setTitle(this.getString(pageTitleIds[0]));

        // Must be assigned before createPageView, which inflates with it.
        inflater = this.getLayoutInflater();

        View page1 = createPageView(0);
        View page2 = createPageView(1);
        View page3 = createPageView(2);
        View page4 = createPageView(3);

        // Handles a tap on page 4 outside its next button.
        page4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!skipRequested) {
                    Intent intent = new Intent(MiddleFirstLoginShowActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // List order is page order, and its size of 4 is what getCount reports.
        pageViews = new ArrayList<>();
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);

        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page object is its own view, so identity comparison is enough.
                return view == o;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is removed but kept in pageViews, so instantiateItem re-adds the same
                // object with its listeners intact.
                container.removeView(pageViews.get(position));
                // The current item, not the destroyed position, sets the description, so it
                // follows the shown page.
                container.setContentDescription(getString(pageTitleIds[viewpager.getCurrentItem()]));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                container.setContentDescription(getString(pageTitleIds[viewpager.getCurrentItem()]));
                return pageViews.get(position);
            }
        };

        // pageViews must be filled first, since getCount and instantiateItem read it.
        viewpager.setAdapter(pagerAdapter);

        // keyListener is a field initializer, so it already exists when onCreate runs; later pages
        // get it in onPageSelected.
        pageViews.get(currentPage).setOnKeyListener(keyListener);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // At rest on the last page, position is 3 with zero offsets; dragging past the end
                // repeats such calls. The sixth one makes the count 6 > 5 and exits.
                if (i == 3 && positionOffset == 0 && positionOffsetPixels == 0) {
                    overscrollCount += 1;
                }

                if (overscrollCount > 5 && autoSkipAllowed) {
                    autoSkipAllowed = false;
                    Intent intent = new Intent(MiddleFirstLoginShowActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onPageSelected(int position) {
                overscrollCount = 0;
                currentPage = position;
                // The listener stays on earlier pages as well; it reads currentPage, so whichever
                // page delivers the key acts on the shown page.
                pageViews.get(position).setOnKeyListener(keyListener);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The page is inflated with a null parent and stays detached until instantiateItem adds it.
     * The switch sets its background and content description, with the last page getting a
     * different button label. Its next button exits from page 3 and otherwise advances one page.
     */
    private View createPageView(int position) {
        View pageView = inflater.inflate(R.layout.welcome_layout_item, null);
        TextView next = (TextView) pageView.findViewById(R.id.text_next);
        TextView content = (TextView) pageView.findViewById(R.id.dialog_contxt);
        switch (position) {
            case 0:
                pageView.setBackgroundResource(R.drawable.g1);
                content.setContentDescription(this.getString(pageTitleIds[0]));
                next.setText("下一步");
                break;
            case 1:
                pageView.setBackgroundResource(R.drawable.g2);
                content.setContentDescription(this.getString(pageTitleIds[1]));
                next.setText("下一步");
                break;
            case 2:
                pageView.setBackgroundResource(R.drawable.g3);
                content.setContentDescription(this.getString(pageTitleIds[2]));
                next.setText("下一步");
                break;
            case 3:
                pageView.setBackgroundResource(R.drawable.g4);
                content.setContentDescription(this.getString(pageTitleIds[3]));
                next.setText("立即体验");
                break;
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visible page's button can be tapped, so currentPage matches the page
                // that owns it.
                if (currentPage == 3) {
                    Intent intent = new Intent(MiddleFirstLoginShowActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    currentPage += 1;
                    viewpager.setCurrentItem(currentPage);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });

        return pageView;
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Left and right key-downs are consumed, so the pager does not move a second time;
            // other keys are left unconsumed. D-pad left stops at page 0.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (currentPage > 0) {
                        currentPage -= 1;
                        viewpager.setCurrentItem(currentPage);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Pressing right from page 2 moves to page 4 and also disables the
                    // background-tap exit there.
                    if (currentPage == 2) {
                        skipRequested = true;
                    }
                    if (currentPage < 3) {
                        currentPage += 1;
                        viewpager.setCurrentItem(currentPage);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(MiddleFirstLoginShowActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }

            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
    };
}
