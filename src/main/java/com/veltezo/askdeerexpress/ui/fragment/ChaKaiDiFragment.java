/*
 * Hosts a three-tab lookup screen with one shared number field above the tabs, whose titles come
 * from string resources. The search button, or a QR scan result, turns the field text into an
 * EventBus string: "ChaDD#", "ChaYD#" or "ChaDG#" plus the number, chosen by the current tab.
 * Switching tabs clears the field and changes its hint, and the third tab also hides the weidu
 * badge. The fragment registers with EventBus when its view is created and unregisters in
 * onDestroy, and it clears the field when it gets the "ChaKaiDiInit" event.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.activity.MainActivity;
import com.veltezo.askdeerexpress.ui.activity.MipcaActivityCapture;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChaKaiDiFragment extends Fragment {
    /**
     * Tab titles in page order. Its size is the page count MyAdapter reports, so it needs exactly
     * one entry per page.
     */
    private List<String> list = new ArrayList<>();
    private LayoutInflater inflate;
    private ViewPager viewPager;
    private Indicator indicator;
    private View viewFragment;
    private IndicatorViewPager indicatorViewPager;
    /**
     * These three fields hold the latest instance built by getFragmentForPage; setInit uses them
     * to reset a page.
     */
    private ChaKaiDiSubFragment expressSub1Fragment;
    private ChaKaiDiSub2Fragment expressSub2Fragment;
    private ChaKaiDiSub3Fragment chaKaiDiSub3Fragment;
    private EditText waybillNumber;
    private Button button;
    private ImageView sys;
    private View weidu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy. The subscriber method at the
        // end receives String events on the main thread.
        EventBus.getDefault().register(this);
        viewFragment = inflater.inflate(R.layout.fragment_cha_kuai_di, null);
        findById();
        return viewFragment;
    }

    /**
     * Switches to tab 0 or 2 and resets that page; any other pos, including 1, does nothing. The
     * third page's fragment is null-checked because getFragmentForPage may not have built it yet.
     */
    public void setInit(int pos) {
        if (pos == 0) {
            indicatorViewPager.setCurrentItem(0, true);
            expressSub1Fragment.setInit();
        } else if (pos == 2) {
            indicatorViewPager.setCurrentItem(2, true);
            if (chaKaiDiSub3Fragment != null) {
                chaKaiDiSub3Fragment.setInit();
            }

        }
    }

    /**
     * Supplies the tab views and page fragments to IndicatorViewPager. Each page fragment gets its
     * own index in a "position" argument.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            View view = inflate.inflate(R.layout.tab_top, container, false);
            TextView textView = (TextView) view;
            textView.setText(list.get(position));
            return view;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (position == 0) {
                expressSub1Fragment = new ChaKaiDiSubFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                expressSub1Fragment.setArguments(bundle);
                return expressSub1Fragment;
            } else if (position == 1) {
                expressSub2Fragment = new ChaKaiDiSub2Fragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                expressSub2Fragment.setArguments(bundle);
                return expressSub2Fragment;
            } else {
                chaKaiDiSub3Fragment = new ChaKaiDiSub3Fragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                chaKaiDiSub3Fragment.setArguments(bundle);
                return chaKaiDiSub3Fragment;
            }
        }
    }

    /**
     * Builds the tab titles, looks up views and wires listeners. It must run after viewFragment is
     * inflated, because every lookup goes through it.
     */
    private void findById() {
        inflate = LayoutInflater.from(getActivity());
        list.add(getString(R.string.dingdan));
        list.add(getString(R.string.yundan));
        list.add(getString(R.string.daigoudd));

        viewPager = (ViewPager) viewFragment.findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) viewFragment.findViewById(R.id.fragment_tabmain_indicator);
        waybillNumber = (EditText) viewFragment.findViewById(R.id.waybillNumber);
        button = (Button) viewFragment.findViewById(R.id.button2);
        sys = (ImageView) viewFragment.findViewById(R.id.sys);
        weidu = viewFragment.findViewById(R.id.weidu);

        // The badge shows only when MainActivity.num has at least two entries and the second is
        // positive; e.g. {0, 3} shows it, while {5} or null hides it.
        if (MainActivity.num != null && MainActivity.num.length > 1 && MainActivity.num[1] > 0) {
            weidu.setVisibility(View.VISIBLE);
        } else {
            weidu.setVisibility(View.GONE);
        }

        sys.setOnClickListener(new View.OnClickListener() {

            // 完成二维码扫码
            @Override
            public void onClick(View v) {
                // From Android 6.0 (API 23) camera access is a runtime permission. If it is not
                // yet granted, the request goes out with code 1 and the scanner starts later from
                // onRequestPermissionsResult; older versions start the scanner directly with
                // request code 101.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MipcaActivityCapture.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 /*
                  * 表示如果栈中存在这个Activity，就会把它上面的都关闭，把它放到最上面来。
                    例如Activity的栈： A1-B-B-D-A2-DD，这时执行了
                    Intent intent=new Intent(this,A2.class);
                    startActivity(intent);
                    则Activity的栈变成A1-B-B-D-A2
                  * */
                        startActivityForResult(intent, 101);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 /*
                  * 表示如果栈中存在这个Activity，就会把它上面的都关闭，把它放到最上面来。
                    例如Activity的栈： A1-B-B-D-A2-DD，这时执行了
                    Intent intent=new Intent(this,A2.class);
                    startActivity(intent);
                    则Activity的栈变成A1-B-B-D-A2
                  * */
                    startActivityForResult(intent, 101);
                }


            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input does nothing. Otherwise the trimmed number is
                // posted tagged with the current tab, e.g. " 123 " on tab 1 posts "ChaYD#123".
                if (!TextUtils.isEmpty(waybillNumber.getText().toString().trim())) {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                    if (indicatorViewPager.getCurrentItem() == 0) {
                        EventBus.getDefault().post("ChaDD#" + waybillNumber.getText().toString().trim());
                    } else if (indicatorViewPager.getCurrentItem() == 1) {
                        EventBus.getDefault().post("ChaYD#" + waybillNumber.getText().toString().trim());
                    } else if (indicatorViewPager.getCurrentItem() == 2) {
                        EventBus.getDefault().post("ChaDG#" + waybillNumber.getText().toString().trim());
                    }
                }
            }
        });

        indicator.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.white), 5));
        float unSelectSize = 12;
        // Selected tab text is 12 * 1.4 = 16.8. Both colors are white, so only the text size marks
        // the selected tab.
        float selectSize = unSelectSize * 1.4f;
        int selectColor = getResources().getColor(R.color.white);
        int unSelectColor = getResources().getColor(R.color.white);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize
                (selectSize, unSelectSize));
        // With three pages, a limit of 2 keeps all three pages loaded at once.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getActivity());
        // Page fragments go through the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Clearing on every tab change means a number typed on one tab is not carried over
                // and posted under another tab's prefix.
                if (!TextUtils.isEmpty(waybillNumber.getText().toString())) {
                    waybillNumber.setText(null);
                }

                if (currentItem == 0) {
                    waybillNumber.setHint(getString(R.string.pleaseinputddh));
                } else if (currentItem == 1) {
                    waybillNumber.setHint(getString(R.string.pleaseinputydh2));
                } else if (currentItem == 2) {
                    waybillNumber.setHint(getString(R.string.pleaseinputdg));
                    // Opening the third tab hides the badge. Only findById can show it again.
                    if (weidu.getVisibility() == View.VISIBLE) {
                        weidu.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 102 is handled, whatever the request code. The scanned text always fills
        // the field, but a lookup is posted only when it is longer than 5 characters; e.g. "AB123"
        // only fills the field, while "AB1234" also posts.
        if (resultCode == 102) {
            String resultString = data.getStringExtra("resultString");
            waybillNumber.setText(resultString);
            if (resultString != null && resultString.length() > 5) {
                if (indicatorViewPager.getCurrentItem() == 0) {
                    EventBus.getDefault().post("ChaDD#" + waybillNumber.getText().toString().trim());
                } else if (indicatorViewPager.getCurrentItem() == 1) {
                    EventBus.getDefault().post("ChaYD#" + waybillNumber.getText().toString().trim());
                } else if (indicatorViewPager.getCurrentItem() == 2) {
                    EventBus.getDefault().post("ChaDG#" + waybillNumber.getText().toString().trim());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera request from the scan icon. On grant it starts the same scanner
        // intent with request code 101; otherwise a toast is shown.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 /*
                  * 表示如果栈中存在这个Activity，就会把它上面的都关闭，把它放到最上面来。
                    例如Activity的栈： A1-B-B-D-A2-DD，这时执行了
                    Intent intent=new Intent(this,A2.class);
                    startActivity(intent);
                    则Activity的栈变成A1-B-B-D-A2
                  * */
                    startActivityForResult(intent, 101);
                } else {
                    // Permission Denied
                    ToastShow.toastShow(getString(R.string.xaingjifangwen), getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        // Because the fragment subscribes to all String events, it also receives the "ChaDD#…"
        // style strings it posts itself. Only the exact string "ChaKaiDiInit" clears the field.
        if (event.equals("ChaKaiDiInit")) {
            if (!TextUtils.isEmpty(waybillNumber.getText().toString())) {
                waybillNumber.setText(null);
            }
        }
    }
}
