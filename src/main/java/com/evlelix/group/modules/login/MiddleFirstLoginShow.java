/*
 * Runs a four-page intro pager before login that ends by opening LoginActivity. createView builds
 * each page from one layout with its own background and accessibility description. The field page
 * follows the pager's current item and changes through the on-page next text, D-pad keys in
 * keyListener, and swipes via onPageSelected. The user leaves through the last page's button or a
 * tap on its background, or a D-pad right on the last page. Repeated settled scroll callbacks on
 * the last page, counted in count, also lead out.
 */
package com.evlelix.group.modules.login;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlelix.group.R;

import java.util.ArrayList;
import java.util.List;

public class MiddleFirstLoginShow extends Activity {
    /**
     * Page indices passed to createView. They match positions in viewList and indexes into
     * imageDescriptions.
     */
    private final int DMQ_TYPE = 0;
    private final int TALK_TYPE = 1;
    private final int FORUM_TYPE = 2;
    private final int JOB_TYPE = 3;
    /**
     * Index of the page shown, from 0 to 3. onPageSelected and the click and key handlers keep it
     * in step with the pager.
     */
    private int page = 0;
    /**
     * Counts onPageScrolled callbacks that report the pager at rest on page 3. It resets on every
     * page selection.
     */
    private int count = 0;
    /**
     * Makes sure the scroll-count exit starts LoginActivity only once, since onPageScrolled can
     * keep firing after the threshold.
     */
    private boolean isLast = true;
    /**
     * Set when the D-pad moves right from page 2. After that, taps on the last page's background
     * no longer open login.
     */
    private boolean isKey = false;
    /**
     * Content description for each page, indexed like the page constants.
     */
    private final int[] imageDescriptions = new int[]{R.string.loading1_description, R.string.loading2_description, R.string.loading3_description, R.string.loading4_description};

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private LayoutInflater inflater;
    private List<View> viewList;
    private PagerAdapter pagerAdapter;

    /**
     * Builds one page. The type picks its background and description, and any type outside 0 to 3
     * keeps the plain layout.
     */
    private View createView(int type) {
        // Inflated without a parent because instantiateItem attaches it to the pager later.
        View view = inflater.inflate(R.layout.loading_viewpage1, null);
        TextView nextText = (TextView) view.findViewById(R.id.loading11_clicknext);
        // The blank text view, not the page root, carries the page's spoken description.
        TextView blankText = (TextView) view.findViewById(R.id.loading11_blank);
        switch (type) {
            case DMQ_TYPE:
                view.setBackgroundResource(R.mipmap.loading1);
                blankText.setContentDescription(getString(imageDescriptions[0]));
                nextText.setText("下一步");
                break;
            case TALK_TYPE:
                view.setBackgroundResource(R.mipmap.loading2);
                blankText.setContentDescription(getString(imageDescriptions[1]));
                nextText.setText("下一步");
                break;
            case FORUM_TYPE:
                view.setBackgroundResource(R.mipmap.loading3);
                blankText.setContentDescription(getString(imageDescriptions[2]));
                nextText.setText("下一步");
                break;
            case JOB_TYPE:
                view.setBackgroundResource(R.mipmap.loading4);
                blankText.setContentDescription(getString(imageDescriptions[3]));
                // Only the last page's label differs, since its click opens login instead of
                // advancing.
                nextText.setText("立即体验");
                break;
            default:
                break;
        }
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the shared page field, not this view's type. For example, with
                // page at 1 a click moves to page 2; with page at 3 it exits.
                if (page == 3) {
                    Intent intent = new Intent(MiddleFirstLoginShow.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    page++;
                    // Moving the pager fires onPageSelected, which sets page to the same value
                    // again.
                    viewpager.setCurrentItem(page);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_firstlogin);
        ButterKnife.bind(this);
        // The window title starts as the first page's description.
        setTitle(getString(imageDescriptions[0]));

        // inflater must be set before the createView calls below, which use it.
        inflater = getLayoutInflater();
        view1 = createView(DMQ_TYPE);
        view2 = createView(TALK_TYPE);
        view3 = createView(FORUM_TYPE);
        view4 = createView(JOB_TYPE);
        // A tap anywhere on the last page opens login, unless isKey was set by a D-pad move out of
        // page 2.
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isKey) {
                    Intent intent = new Intent(MiddleFirstLoginShow.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        // Adapter over the fixed viewList. Each page view is its own key object, so
        // isViewFromObject is an identity check.
        pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // After removing the page, the container's description follows the pager's current
                // item, not the destroyed position.
                container.removeView(viewList.get(position));
                container.setContentDescription(getString(imageDescriptions[viewpager.getCurrentItem()]));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                // imageDescriptions has four entries matching viewList, so the current item always
                // indexes it in range.
                container.setContentDescription(getString(imageDescriptions[viewpager.getCurrentItem()]));
                return viewList.get(position);
            }
        };

        viewpager.setAdapter(pagerAdapter);
        // At first only page 0 gets keyListener; onPageSelected attaches it to each page as that
        // page is shown.
        viewList.get(page).setOnKeyListener(keyListener);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Counts only callbacks where the pager rests exactly on the last page with zero
                // offset.
                if (position == 3 && positionOffset == 0 && positionOffsetPixels == 0) {
                    count++;
                }

                // The sixth such callback (count 6) opens login, and clearing isLast blocks any
                // further starts.
                if (count > 5 && isLast) {
                    isLast = false;
                    Intent intent = new Intent(MiddleFirstLoginShow.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A page change restarts the counter, so only rests on page 3 since the last
                // selection add up.
                count = 0;
                page = position;
                viewList.get(position).setOnKeyListener(keyListener);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * Shared by every page it is attached to; it moves through the pages with D-pad left and
     * right, using page as the index.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Left and right act only on ACTION_DOWN; their other actions are consumed with no
            // effect.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                    && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left on page 0 does nothing but is still consumed by the return below.
                    if (page > 0) {
                        page--;
                        viewpager.setCurrentItem(page);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Moving right from page 2 onto the last page sets isKey, which turns off the
                    // last page's background-tap exit.
                    if (page == 2) {
                        isKey = true;
                    }
                    if (page < 3) {
                        page++;
                        viewpager.setCurrentItem(page);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(MiddleFirstLoginShow.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }
            // Left and right are consumed; other keys still reach the view's default key handling.
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
    };
}
