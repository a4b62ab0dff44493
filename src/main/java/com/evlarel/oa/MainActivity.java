/*
 * Hosts four bottom-tab screens (work, messages, contacts, mine) in one container and keeps the
 * saved login token in static fields that the fragments read. On creation it reads the token, logs
 * into the chat client with it when it is non-empty, and selects the work tab. A RadioGroup
 * listener maps each tab button to an index from 0 to 3 and stores it in tab. changeFragment
 * creates each fragment on first use and afterwards only hides and shows, so created fragments
 * keep their state. Back presses, permission results and activity results are forwarded to the tab
 * fragments.
 */
package com.evlarel.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class MainActivity extends MPermissionsActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Read by the fragments as the user id in server requests; an empty value means there is no
     * saved login.
     */
    public static String TOKEN = "";
    public static String SESSION = "";
    private RadioButton main_work;
    /**
     * Index of the visible tab, in the same order as the array in changeFragment; it starts at 0,
     * the work tab.
     */
    private int tab;
    private RadioGroup group;
    private String url;
    private MessageFragment messageFragment;
    private ContactFragment contactFragment;
    private WorkFragment workFragment;
    private MineFragment mineFragment;


    private String mine_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same token is also used as the chat user name below.
        TOKEN = SharedPreferenceUtil.getInstance(this).getString("token");
        if (TOKEN != null && !TOKEN.equals(""))
            loginEasemob(SharedPreferenceUtil.getInstance(this).getString("token"), "YOUR_EASEMOB_PASSWORD");
        group = findViewById(R.id.main_bottom_tabs);
        group.setOnCheckedChangeListener(this);
        main_work = findViewById(R.id.main_work);
        // Checking the button can fire onCheckedChanged, which already calls changeFragment(0);
        // the following changeFragment(tab) then finds workFragment set and only shows it, so no
        // second WorkFragment is made.
        main_work.setChecked(true);
        changeFragment(tab);
    }

    public static void loginEasemob(final String userName, final String password) {
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("--------->", "登录聊天服务器成功！");
                // Loads the conversations after login; MessageFragment later looks them up for
                // unread counts.
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.e("--------->", "登录聊天服务器失败！----》" + message);
            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only fragments that have already been created receive the permission result.
        if (workFragment != null)
            workFragment.permissionSuccess(requestCode);
        if (mineFragment != null)
            mineFragment.permissionSuccess(requestCode);
    }

    public void changeFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        // Rebuilt on each call because the fields change. The order work, message, contact, mine
        // must match the tab indices, and an index outside 0 to 3 throws here.
        android.support.v4.app.Fragment[] fragments = {workFragment, messageFragment, contactFragment, mineFragment};
        // A fragment that was already added is shown in the same transaction that hides the
        // others, so it ends up the only visible one.
        if (fragments[index] != null) {
            transaction.show(fragments[index]).commit();
            return;
        }
        switch (index) {
            case 0:
                workFragment = new WorkFragment();
                transaction.add(R.id.layFrame, workFragment);
                break;
            case 1:
                messageFragment = new MessageFragment();
                transaction.add(R.id.layFrame, messageFragment);
                break;
            case 2:
                contactFragment = new ContactFragment();
                transaction.add(R.id.layFrame, contactFragment);
                break;
            case 3:
                mineFragment = new MineFragment();
                transaction.add(R.id.layFrame, mineFragment);
                break;
        }
        // Commits the hides together with the newly added fragment.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (workFragment != null) {
            transaction.hide(workFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (contactFragment != null) {
            transaction.hide(contactFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // On the work and mine tabs the fragment handles Back; on the message and contact tabs the
        // activity finishes.
        if (tab == 0) {
            workFragment.onBackPressed();
        } else if (tab == 3) {
            mineFragment.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.main_work:
                tab = 0;
                changeFragment(0);
                break;
            case R.id.main_msg:
                tab = 1;
                changeFragment(1);
                break;
            case R.id.main_contact:
                tab = 2;
                changeFragment(2);
                break;
            case R.id.main_mine:
                tab = 3;
                changeFragment(3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the mine tab's fragment, and super is not called.
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

}
