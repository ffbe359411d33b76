/*
 * Hosts the main screen: a toolbar whose icons and title change with the shown screen, a fragment
 * area, a left navigation drawer and a right drawer listing message users. onCreate binds views,
 * then init sets up toolbar, drawers and message adapters and shows HomeFragment, and setMenuItems
 * fills the navigation list. Each screen change sets the same toolbar icons and title and swaps
 * the fragment through fragmentReplace. onResume and the message button fetch the message user
 * list with Retrofit and copy it into lists shared with the adapters, then setUserMessageList
 * resizes both list views. isHome and exit together drive the back button: leave a sub-screen
 * first, then require a second press within three seconds to exit.
 */
package com.jalvono.blooddonate.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.adapters.MessageAllUserAdapter;
import com.jalvono.blooddonate.adapters.MessageRecentUserAdapter;
import com.jalvono.blooddonate.adapters.NavigationAdapter;
import com.jalvono.blooddonate.fragments.AboutUsFragment;
import com.jalvono.blooddonate.fragments.HomeFragment;
import com.jalvono.blooddonate.fragments.TermsAndConditionFragment;
import com.jalvono.blooddonate.fragments.UserProfileFragment;
import com.jalvono.blooddonate.models.NavigationMenuModel;
import com.jalvono.blooddonate.models.message.AllUser;
import com.jalvono.blooddonate.models.message.MessageModel;
import com.jalvono.blooddonate.models.message.RecentUser;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.BlessBloodWebservice;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.img_msg)
    ImageView imgMsg;
    @Bind(R.id.img_call)
    ImageView imgCall;
    @Bind(R.id.img_chat)
    ImageView imgChat;
    @Bind(R.id.img_done)
    ImageView imgDone;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.fl_main)
    FrameLayout flMain;
    @Bind(R.id.lst_menu)
    ListView lstMenu;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * Both message adapters wrap recentUserList and allUserList themselves, so the network
     * callback refreshes them by editing those lists in place and calling notifyDataSetChanged.
     */
    private NavigationAdapter navAdapter;
    private MessageRecentUserAdapter messageRecentAdapter;
    private MessageAllUserAdapter messageAllAdapter;
    /**
     * Running pixel sum written by setUserMessageList. It is reset to 0 before each list is summed.
     */
    public int totalHeight = 0;

    @Bind(R.id.lst_recent)
    ListView lstRecent;

    @Bind(R.id.lst_all)
    ListView lstAll;
    private TextView tvUserName;
    private ImageView imgProfile;
    /**
     * True while the home screen is shown; onBackPressed uses it to choose between the exit prompt
     * and a return to home.
     */
    boolean isHome = true;
    List<NavigationMenuModel> navModels = new ArrayList<>();
    @Bind(R.id.tv_msg_count)
    public TextView tvMsgCount;
    private LinearLayout ll_nav_header;
    private ArrayList<RecentUser> recentUserList = new ArrayList<>();
    ArrayList<AllUser> allUserList = new ArrayList<>();
    /**
     * Shared reader for stored values; USER_ID gates the message request and NAME and USER_PROFILE
     * fill the drawer header.
     */
    PreferencesUtils utils = new PreferencesUtils();
    @Bind(R.id.frm_msg)
    public FrameLayout frmMsg;

    /**
     * Needs the bound views, so it must run after ButterKnife.bind; it also builds the message
     * adapters that showMessageUserList and setUserMessageList later use.
     */
    private void init() {
        hideKeyBord(flMain);

        setSupportActionBar(tbToolbar);
        // Status bar colouring needs API 21 or later; older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // The starting toolbar state is the home layout: city, message and badge visible, call,
        // done and chat hidden.
        frmMsg.setVisibility(View.VISIBLE);
        imgCity.setVisibility(View.VISIBLE);
        imgMsg.setVisibility(View.VISIBLE);
        imgCall.setVisibility(View.GONE);
        imgDone.setVisibility(View.GONE);
        imgChat.setVisibility(View.GONE);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, tbToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle's own indicator is turned off and replaced by a custom icon whose click opens
        // only the left drawer; the toggle is still added as a listener so it tracks drawer state.
        toggle.setDrawerIndicatorEnabled(false);
        tbToolbar.setNavigationIcon(R.drawable.menu);
        tbToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        drawer.addDrawerListener(toggle);
        // The left and right drawers share one DrawerLayout, so opening or sliding the left one
        // closes the right one to keep only one open.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                }

            }

            @Override
            public void onDrawerOpened(View view) {
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {
                // Hides the keyboard on any drawer state change, such as the start of a drag.
                hideKeyBord(flMain);
            }
        });
        // Aligns the toggle with the drawer's current open or closed state after setup.
        toggle.syncState();
        isHome = true;
        fragmentReplace(new HomeFragment());
        // The adapters are attached while the lists are still empty; rows appear once
        // showMessageUserList fills them.
        messageAllAdapter = new MessageAllUserAdapter(this, allUserList);
        lstAll.setAdapter(messageAllAdapter);
        messageRecentAdapter = new MessageRecentUserAdapter(this, recentUserList);
        lstRecent.setAdapter(messageRecentAdapter);
    }

    /**
     * The order of these six entries fixes the positions the click listener tests: 0 home, 1
     * about, 2 terms, 3 share, 4 privacy dialog, 5 logout.
     */
    private void setMenuItems() {
        navModels.add(new NavigationMenuModel(getString(R.string.nav_home), R.drawable.navigation_drawer_home));
        navModels.add(new NavigationMenuModel(getString(R.string.nav_about_us), R.drawable.navigation_drawer_about));
        navModels.add(new NavigationMenuModel(getString(R.string.nav_t_and_c), R.drawable.navigation_drawer_terms));
        navModels.add(new NavigationMenuModel(getString(R.string.nav_share_bless_blood), R.drawable.navigation_drawer_share));
        navModels.add(new NavigationMenuModel(getString(R.string.privacy_and_policy), R.drawable.navigation_drawer_privacy_policy));
        navModels.add(new NavigationMenuModel(getString(R.string.nav_logout), R.drawable.navigation_drawer_logout));
        navAdapter = new NavigationAdapter(this, navModels);
        lstMenu.setAdapter(navAdapter);
        lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Kept as a field of the listener so the delayed runnable below can read the choice
            // made in onItemClick.
            Fragment fragment;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Redraws the menu rows on every tap.
                navAdapter.notifyDataSetChanged();
                // Only home, about and terms swap the screen; the others leave it as it is.
                fragment = null;
                if (position == 0) {
                    drawer.closeDrawers();
                    isHome = true;
                    fragment = new HomeFragment();
                    tvLabel.setText("Blood Donors");
                    imgCity.setVisibility(View.VISIBLE);
                    imgMsg.setVisibility(View.VISIBLE);
                    frmMsg.setVisibility(View.VISIBLE);
                    imgCall.setVisibility(View.GONE);
                    imgDone.setVisibility(View.GONE);
                    imgChat.setVisibility(View.GONE);
                }
                if (position == 1) {
                    isHome = false;
                    fragment = new AboutUsFragment();
                    imgCity.setVisibility(View.GONE);
                    imgMsg.setVisibility(View.GONE);
                    frmMsg.setVisibility(View.GONE);
                    imgCall.setVisibility(View.GONE);
                    imgDone.setVisibility(View.GONE);
                    imgChat.setVisibility(View.GONE);
                    tvLabel.setText("About Us");
                }
                if (position == 2) {
                    isHome = false;
                    fragment = new TermsAndConditionFragment();
                    imgCity.setVisibility(View.GONE);
                    imgMsg.setVisibility(View.GONE);
                    imgCall.setVisibility(View.GONE);
                    imgDone.setVisibility(View.GONE);
                    imgChat.setVisibility(View.GONE);
                    frmMsg.setVisibility(View.GONE);
                    tvLabel.setText("Terms & Condition");
                }
                if (position == 3) {

                    // Share opens the system chooser with a plain-text extra and changes neither
                    // the fragment nor the toolbar.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Bless Blood Developed " + "https://play.google.com/store/apps/details?id=com.blessblood&hl=en");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
                if (position == 4) {
                    showPrivacyDialog();
                }
                // Logout clears the stored session through PreferencesUtils and closes this
                // activity.
                if (position == 5) {
                    PreferencesUtils utils = new PreferencesUtils();
                    if (utils != null) {
                        utils.loggOut(MainActivity.this);
                        finish();
                    }
                }
                hideKeyBord(flMain);
                drawer.closeDrawers();
                // The fragment swap waits 300 ms so it runs after the drawer has started closing;
                // for positions 3 to 5 fragment is null and nothing is replaced.
                drawer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment != null) {
                            fragmentReplace(fragment);
                        }
                    }
                }, 300);
            }
        });

    }

    /**
     * Shows a full-screen, untitled dialog with a WebView; since it is not cancelable, back and
     * outside taps do nothing, and only the close text dismisses it.
     */
    private void showPrivacyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = dialog.findViewById(R.id.web_view);
        CustomTextView tvClose = dialog.findViewById(R.id.tv_close);
        webView.loadUrl("http://app.example/privacy-policy.html");
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * commitAllowingStateLoss lets the swap go through even when the activity has already saved
     * its state, for example when the delayed drawer runnable fires late, at the cost of the
     * change not being kept in that saved state.
     */
    public void fragmentReplace(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_main, fragment);
        transaction.commitAllowingStateLoss();
        hideKeyBord(flMain);
    }

    /**
     * Back first closes whichever drawer is open; with no drawer open it either returns a
     * sub-screen to home or runs the double-press exit.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (exit) {
            super.onBackPressed();
            finish();
        } else {
            if (isHome) {
                Toast.makeText(this, "Press Back again to Exit.",
                        Toast.LENGTH_SHORT).show();
                exit = true;
                // Example: press at time 0 shows the toast and sets exit; a press at 2 s exits,
                // while a press at 4 s finds exit reset and shows the toast again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);

            } else {
                // From any sub-screen back goes to home instead of starting the exit prompt.
                isHome = true;
                replaceHomeFragment();
            }
        }
    }

    /**
     * Set by the first back press on home and reset by a 3000 ms Handler callback.
     */
    private boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the activity opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_main);
        // Fields must be bound before init, which uses them right away.
        ButterKnife.bind(this);
        init();
        setMenuItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The header lives inside the navigation drawer; it is looked up and filled here each time
        // the options menu is created, not in init.
        ll_nav_header = findViewById(R.id.ll_nav_header);
        updateUserDetails();
        // Tapping the header opens the profile screen, the only place that makes the done icon
        // visible.
        ll_nav_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isHome = false;
                fragmentReplace(new UserProfileFragment());
                imgCity.setVisibility(View.GONE);
                imgMsg.setVisibility(View.GONE);
                frmMsg.setVisibility(View.GONE);
                imgCall.setVisibility(View.GONE);
                imgChat.setVisibility(View.GONE);
                imgDone.setVisibility(View.VISIBLE);
                tvLabel.setText("User Profile");
                drawer.closeDrawer(Gravity.START);
            }
        });
        // No menu items are inflated; the call only supplies a hook for the header setup above.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reloads the message lists on every resume and closes both drawers, so returning from another
     * activity shows fresh data with no drawer open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showMessageUserList();
        drawer.closeDrawer(Gravity.RIGHT);
        drawer.closeDrawer(Gravity.LEFT);


    }

    /**
     * Restores the home toolbar state, the same one init and menu position 0 set, then shows a new
     * HomeFragment.
     */
    public void replaceHomeFragment() {
        tvLabel.setText("Blood Donors");
        imgCity.setVisibility(View.VISIBLE);
        imgMsg.setVisibility(View.VISIBLE);
        frmMsg.setVisibility(View.VISIBLE);
        imgCall.setVisibility(View.GONE);
        imgDone.setVisibility(View.GONE);
        imgChat.setVisibility(View.GONE);
        fragmentReplace(new HomeFragment());
    }

    // Stretches both message lists to the measured height of their rows
    public void setUserMessageList() {
        // The sum restarts at 0 so that the all-users list is not measured on top of the
        // recent-users total.
        totalHeight = 0;
        for (int i = 0; i < messageRecentAdapter.getCount(); i++) {
            View mView = messageRecentAdapter.getView(i, null, lstRecent);
            // measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural height.
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lstRecent.getLayoutParams();
        // One pixel is added per gap between rows; for example three rows of 60 px give 180 + (3 -
        // 1) = 182 px.
        params.height = totalHeight + (lstRecent.getCount() - 1);
        lstRecent.setLayoutParams(params);
        lstRecent.requestLayout();
        totalHeight = 0;
        for (int i = 0; i < messageAllAdapter.getCount(); i++) {
            View mView = messageAllAdapter.getView(i, null, lstAll);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params1 = lstAll.getLayoutParams();
        params1.height = totalHeight + (lstAll.getCount() - 1);
        lstAll.setLayoutParams(params1);
        lstAll.requestLayout();

    }

    /**
     * All five bound clicks arrive here; img_chat is bound but does nothing.
     */
    @OnClick({R.id.img_city, R.id.img_chat, R.id.img_call, R.id.frm_msg, R.id.img_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_chat:
                break;
            case R.id.img_done:
                // Assumes the fragment in fl_main is UserProfileFragment, which holds while
                // img_done is visible because only the profile screen shows it.
                UserProfileFragment fragmentUserProfile = ((UserProfileFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fl_main));
                // The profile is saved only if the fragment's validation passes and a connection
                // is present; otherwise a snackbar offers Retry.
                if (fragmentUserProfile.checkValidation()) {
                    if (isConnectingToInternet(this)) {
                        updateUser();
                    } else {
                        showSnackBar(imgDone, "No internet connection!");
                    }
                }
                break;
            case R.id.img_city:
                startActivity(new Intent(this, ChangeCityActivity.class));
                break;
            // Opens the right message drawer after closing the left one, hides the unread badge
            // and starts a fresh fetch.
            case R.id.frm_msg:
                drawer.closeDrawer(Gravity.LEFT);
                tvMsgCount.setVisibility(View.GONE);
                drawer.openDrawer(Gravity.RIGHT);
                showMessageUserList();
                break;

        }
    }

    /**
     * Fetches message users only when a USER_ID is stored; otherwise nothing is requested and the
     * lists keep their contents.
     */
    public void showMessageUserList() {
        BlessBloodWebservice restBlessBlood = RestClient.getBlessBloodWebservice();
        if (utils.getPreferenceString(this, PrefEntity.USER_ID) != null) {
            Call<MessageModel> call = restBlessBlood.getMessageUserList("messagelist", utils.getPreferenceString(this, PrefEntity.USER_ID));
            call.enqueue(new Callback<MessageModel>() {
                @Override
                public void onResponse(Call<MessageModel> call, Response<MessageModel> response) {
                    // Every branch dismisses the progress dialog, so one shown before the request
                    // is closed whatever the outcome.
                    if (!response.isSuccessful()) {
                        dismissProgressDialog();
                        showSnackBar(imgCall, response.message());
                    } else {
                        // A body status of 0 is treated as an error, and its message is shown in a
                        // snackbar with Retry.
                        if (response.body().getStatus() == 0) {
                            dismissProgressDialog();
                            showSnackBar(imgCall, response.body().getMessage());
                        } else {
                            dismissProgressDialog();
                            MessageModel messageModel = response.body();
                            List<RecentUser> recentUsers = response.body().getMessageResponse()
                                    .getRecentUsers();
                            List<AllUser> allUsers = response.body().getMessageResponse()
                                    .getAllUsers();
                            // Each list is replaced only when the response holds at least one
                            // entry; an empty or missing list keeps the previous rows.
                            if (recentUsers != null && recentUsers.size() > 0) {
                                recentUserList.clear();
                                recentUserList.addAll(messageModel.getMessageResponse()
                                        .getRecentUsers());
                                messageRecentAdapter.notifyDataSetChanged();
                                // When both lists change, setUserMessageList runs twice, and each
                                // call remeasures both list views.
                                setUserMessageList();
                            }
                            if (allUsers != null && allUsers.size() > 0) {
                                allUserList.clear();
                                allUserList.addAll(messageModel.getMessageResponse()
                                        .getAllUsers());
                                messageAllAdapter.notifyDataSetChanged();
                                setUserMessageList();
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<MessageModel> call, Throwable t) {
                    // A network failure only closes the progress dialog, with no message or retry
                    // shown.
                    dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Retry reruns updateUser while the profile is shown, else it reloads the message lists, after
     * a connectivity check. Without a connection it shows another snackbar with the same action.
     */
    public void showSnackBar(View view, String msg) {
        Snackbar snackbar = Snackbar
                .make(view, msg, Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isConnectingToInternet(MainActivity.this)) {
                            if (getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof UserProfileFragment) {
                                updateUser();
                            } else {
                                showMessageUserList();
                            }
                        } else {
                            showSnackBar(imgDone, "No internet connection!");
                        }
                    }
                });
        // The action and message texts get separate colours; the message view is found by the
        // design library's snackbar_text ID.
        snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.retry));
        snackbar.show();
    }

    /**
     * Forwards saving to the profile fragment and, like the done click, requires that fragment to
     * be the one in fl_main.
     */
    public void updateUser() {
        UserProfileFragment fragmentUserProfile = ( UserProfileFragment ) getSupportFragmentManager()
                .findFragmentById(R.id.fl_main);
        fragmentUserProfile.updateUser();
    }

    /**
     * The header views are looked up in the drawer on every call, so the method shows the current
     * stored name and picture each time.
     */
    public void updateUserDetails() {
        tvUserName = drawer.findViewById(R.id.tv_header_user_name);
        imgProfile = drawer.findViewById(R.id.iv_header_profile);
        // A stored NAME marks an existing profile; its picture is loaded by Picasso with a
        // placeholder while loading.
        if (utils.getPreferenceString(this, PrefEntity.NAME) != null) {
            tvUserName.setText(utils.getPreferenceString(this, PrefEntity.NAME));
            try{
                String userProfile = utils.getPreferenceString(this, PrefEntity.USER_PROFILE);
                Picasso.with(this)
                        .load(userProfile)
                        .placeholder(R.drawable.navigation_drawer_profile)
                        .into(imgProfile);
            }catch (Exception exception){
                imgProfile.setImageResource(R.drawable.navigation_drawer_profile);
            }

        } else {
            // With no stored name the header invites the user to create a profile and shows the
            // generic profile image.
            tvUserName.setText("Create profile");
            imgProfile.setImageResource(R.drawable.profile);
        }

    }

}
