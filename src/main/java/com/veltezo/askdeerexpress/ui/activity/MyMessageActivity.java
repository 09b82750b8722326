/*
 * Lists the user's messages page by page, opening the detail screen for a tapped row. The first
 * page is requested in onCreate, and each later page when the list stops scrolling with its last
 * row visible. `handler` clears the list for page 1 and appends for later pages, then reports the
 * messages as read. `isLoadMore` allows only one page request at a time, and the footer view is
 * shown only when a page returns 10 or more items.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlFollowupMsgBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.MyMessageLiatViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//我的消息页面

@ContentView(R.layout.activity_my_message)
public class MyMessageActivity extends BaseActivity {


    @ViewInject(R.id.listView)
    private ListView listView;
    private SysConfigService sysConfigService;
    private LoadViewHelper helper;
    private MyMessageLiatViewAdapter adapter;
    private List<WlFollowupMsgBean> list = new ArrayList<>();
    /**
     * Number of the last page requested; it is raised before a scroll fetch and lowered again when
     * that fetch fails.
     */
    private Integer pageId = 1;
    private View loadingMore;

    @ViewInject(R.id.back)
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new LoadViewHelper(listView);
        helper.showLoading("");
        loadingMore = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
        // The footer is added before setAdapter, since older ListView versions accept footers only
        // before an adapter is set.
        listView.addFooterView(loadingMore);
        adapter = new MyMessageLiatViewAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 10 messages the count is 11 and the fetch
                // starts once position 10, the footer, is visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (isLoadMore) {
                        // Clearing the flag before the request stops repeated idle events from
                        // asking again until `handler` answers and sets it back to true.
                        isLoadMore = false;
                        sysConfigService.getMyYwFront(handler, ++pageId);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    Intent intent = new Intent(MyMessageActivity.this, MyMessageInfoActivity.class);
                    // The row position is used directly as a list index; a tap on the footer gives
                    // a position past the end, and the try block catches and logs that exception.
                    intent.putExtra("wlFollowupId", list.get(position).getWlFollowupId().toString());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The service is created after the listeners are attached; the scroll listener can use it
        // only after the user scrolls, by which time this line has run.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        sysConfigService.getMyYwFront(handler, pageId);
    }

    private boolean isLoadMore = true;
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Any reply, including an error, allows the next scroll fetch.
            isLoadMore = true;
            switch (msg.what) {
                case 1:
                    List<WlFollowupMsgBean> temp = (List<WlFollowupMsgBean>) msg.getData().getSerializable(
                            "apply");
                    // Ten or more items are taken to mean more pages may follow: 10 shows the
                    // footer, 7 hides it.
                    if (temp != null && temp.size() >= 10) {
                        loadingMore.setVisibility(View.VISIBLE);
                    } else {
                        loadingMore.setVisibility(View.GONE);
                    }
                    if (temp != null && temp.size() > 0) {
                        // Page 1 replaces the list, so both a first load and a retry start from
                        // empty; later pages append, for example page 2 adds to the rows of page
                        // 1.
                        if (pageId == 1) {
                            list.clear();
                        }
                        list.addAll(temp);
                    } else {
                        if (pageId == 1) {
                            list.clear();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (helper.isShowLoading()) {
                        helper.restore();
                    }

                    // The server is told the messages were read; the reply goes to a fresh Handler
                    // that ignores it.
                    sysConfigService.toHadReadHy(new Handler());
                    break;
                case -1:
                    // The page asked for did not come, so the next scroll asks for it again.
                    if (pageId > 1) {
                        pageId--;
                    }
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), MyMessageActivity.this, null);
                    break;
                default:
                    // The retry resets pageId to 1 inside the call, so the list is rebuilt from
                    // the first page.
                    helper.showError(MyMessageActivity.this.getString(R.string.network_err), MyMessageActivity.this.getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.getMyYwFront(handler, pageId = 1);
                        }
                    });
                    break;
            }
        }
    };
}
