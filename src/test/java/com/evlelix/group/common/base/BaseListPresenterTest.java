/*
 * Checks BaseListPresenter's paging with a view stub that does nothing and a subclass whose
 * loadPage only records the page number asked for. Responses are passed straight to
 * handleResponse, so the test controls both what is requested and what comes back, with no network
 * involved.
 */
package com.evlelix.group.common.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlelix.group.api.HttpMethods;
import com.google.gson.reflect.TypeToken;
import com.mm.response.QueryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The paging rule every list screen rests on: page 1 replaces, later pages append, the last page ends. */
@RunWith(RobolectricTestRunner.class)
public class BaseListPresenterTest {

    /**
     * Page numbers passed to loadPage, in call order.
     */
    private final List<Integer> requested = new ArrayList<>();

    private final BaseListPresenter presenter = new BaseListPresenter(new RefreshView() {
        @Override
        public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        }

        @Override
        public void refresh() {
        }

        @Override
        public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
            return null;
        }

        @Override
        public void bindAdapter(BaseQuickAdapter adapter) {
        }
    }) {
        @Override
        public BaseQuickAdapter createAdapter() {
            // Only the adapter's data list is read; the view's bindAdapter ignores it, so no row
            // is ever bound.
            return new BaseQuickAdapter<String, BaseViewHolder>(0, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                }
            };
        }

        @Override
        public void loadPage(int page) {
            requested.add(page);
        }
    };

    private static QueryResponse<String> page(String json) {
        return HttpMethods.getInstance().getGson().fromJson(json, new TypeToken<QueryResponse<String>>() {
        }.getType());
    }

    @Test
    public void laterPagesAppendAndTheLastPageEndsLoading() {
        presenter.bindAdapter();
        presenter.handleResponse(page("{code:200, items:['a','b'], page:{page:1, hasNext:true}}"));
        // After page 1 with hasNext true, this asks for page 2, and page 2's item is appended to a
        // and b.
        presenter.onLoadMoreRequested();
        presenter.handleResponse(page("{code:200, items:['c'], page:{page:2, hasNext:false}}"));
        // This comes after a page with hasNext false, so no page 3 is asked for and requested
        // stays [2].
        presenter.onLoadMoreRequested();
        assertEquals(Arrays.asList("a", "b", "c"), presenter.adapter.getData());
        assertEquals(Arrays.asList(2), requested);

        // onRefresh asks for page 1 again, and page 1's items replace a, b and c instead of being
        // appended, leaving [d] and requested [2, 1].
        presenter.onRefresh();
        presenter.handleResponse(page("{code:200, items:['d'], page:{page:1, hasNext:false}}"));
        assertEquals(Arrays.asList("d"), presenter.adapter.getData());
        assertEquals(Arrays.asList(2, 1), requested);
    }
}
