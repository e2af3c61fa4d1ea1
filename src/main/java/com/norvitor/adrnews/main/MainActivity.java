/*
 * Builds the app's five-tab home screen. initView makes a FragmentTabHost whose tab indicators
 * come from parallel title, icon and fragment-class arrays, and initEvent wires the buttons of a
 * dismissible pop view. onBackPressed needs two presses within two seconds before it exits. Other
 * code can switch tabs through setFragment and share a sort mode through getSort and setSort.
 * onCreate runs initView before initEvent because initEvent attaches listeners to buttons that
 * initView looks up.
 */
package com.norvitor.adrnews.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.account.finreg.ConsummatePersonalActivity;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.fragment.ArticleFragment;
import com.norvitor.adrnews.main.fragment.FavorFragment;
import com.norvitor.adrnews.main.fragment.HotFragment2;
import com.norvitor.adrnews.main.fragment.VideoFragment;
import com.norvitor.adrnews.store.StoreActivity;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;

public class MainActivity extends CommFragmentActivity implements SwitchInterface, MicroblogReplyListener {
    /**
     * Values for the sort field; only these two are defined, and the activity starts in TIME_SORT.
     */
    public static final int HOT_SORT = 0;
    public static final int TIME_SORT = 1;

    /**
     * Number of tabs the initView loop builds; it must not exceed the length of tabTitles,
     * tabIcons and tabClasses, which each hold five entries.
     */
    private static final int TABNUM = 5;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later, so a second
     * press exits only inside that window.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private DrawerLayout drawerLayout;
    private ImageButton passButton;
    private ImageButton improveButton;
    private View popView;
    private Toast exitToast;
    private int sort = TIME_SORT;

    // Tab标题、图标及对应页面
    private int[] tabTitles = new int[] { R.string.fragment_main, R.string.fragment_goodvideo,
            R.string.fragment_experthall, R.string.fragment_goodarticle, R.string.fragment_microblogshare, };
    private int[] tabIcons = new int[] { R.drawable.selector_tab_main, R.drawable.selector_tab_video,
            R.drawable.selector_tab_expert, R.drawable.selector_tab_article, R.drawable.selector_tab_micro, };
    /**
     * Index i of each array describes the same tab, so the three arrays must be reordered
     * together; indexes 2 and 3 both show ArticleFragment.
     */
    private Class<?>[] tabClasses = new Class<?>[] { HotFragment2.class, VideoFragment.class,
            ArticleFragment.class, ArticleFragment.class, FavorFragment.class };
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_older);
        NorviTorActionBar.genMainActionBar(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        passButton = (ImageButton) findViewById(R.id.pass);
        improveButton = (ImageButton) findViewById(R.id.improve);
        popView = findViewById(R.id.pop);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; the selected tab's fragment is placed in the
        // android.R.id.tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setStripEnabled(true);
        for (int i = 0; i < TABNUM; i++) {
            View tabrl = getLayoutInflater().inflate(R.layout.view_main_tab, null);
            ImageView tabImage = (ImageView) tabrl.findViewById(R.id.tabImageView);
            tabImage.setImageResource(tabIcons[i]);
            TextView tabTextView = (TextView) tabrl.findViewById(R.id.tabTextView);
            tabTextView.setText(tabTitles[i]);

            // Tags run from "tab0" to "tab4"; setFragment selects by index, not by tag.
            TabHost.TabSpec spec = mTabHost.newTabSpec("tab" + i).setIndicator(tabrl);
            mTabHost.addTab(spec, tabClasses[i], null);

            // 最后一个Tab直接打开商城
            if(i == 4){
                // Set after addTab, and a View keeps only one OnClickListener, so tapping the
                // fifth indicator opens StoreActivity through this listener.
                tabrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this,StoreActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // Pass hides the pop view; no code here shows it again.
        passButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popView.setVisibility(View.GONE);
            }
        });
        improveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ConsummatePersonalActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: the exit action is broadcast to any receivers registered
        // for it, then default back handling runs. Execution still continues below, where the
        // toast is built but not shown because the flag is already true.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent();
            intent.setAction("com.norvitor.adrnews.action.Exit");
            sendBroadcast(intent);
            super.onBackPressed();
        }

        exitToast = Toast.makeText(this, "再按一次退出应用！", Toast.LENGTH_SHORT);
        if (!doubleBackToExitPressedOnce) exitToast.show();

        this.doubleBackToExitPressedOnce = true;

        // A Handler created on the UI thread posts to that thread's looper, so the reset runs on
        // the main thread after 2000 ms; each press posts its own reset.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);
    }

    @Override
    public void setFragment(int index) {
        mTabHost.setCurrentTab(index);
    }

    /**
     * Holds HOT_SORT or TIME_SORT by convention; setSort stores any int without checking it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

	/**
	 * Required by MicroblogReplyListener; this activity takes no action on a reply.
	 */
	@Override
	public void onMicroReply() {
	}

    /**
     * Exposes the tab host built in initView; replacing it through setmTabHost changes which host
     * setFragment drives.
     */
    public FragmentTabHost getmTabHost() {
        return mTabHost;
    }

    public void setmTabHost(FragmentTabHost mTabHost) {
        this.mTabHost = mTabHost;
    }
}
