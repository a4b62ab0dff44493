/*
 * Shows the signed-in user's contacts as rows with an avatar and a name, and opens a chat screen
 * for the tapped contact. Each time the view is created, it sends one GET request through the
 * shared App.queue with MainActivity.TOKEN as the user id. Gson parses the JSON reply and, on
 * status 200, its data list feeds a ContactAdapter. The reply's own user icon is kept in a field,
 * so each row's click can pass that icon and the friend's icon to ChatActivity.
 */
package com.evlarel.oa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.evlarel.oa.app.App;
import com.evlarel.oa.easemob.ImageLoader;

import java.util.List;

/**
 * @Title: ContactFragment
 * @Description:通讯录列表
 */

public class ContactFragment extends Fragment {
    /**
     * Set in onAttach; the cast throws a ClassCastException if the fragment is attached to any
     * host other than MainActivity.
     */
    private MainActivity mActivity;
    private ListView mListView;
    /**
     * The signed-in user's own icon from the last status-200 reply; it stays null until such a
     * reply arrives.
     */
    private String icon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(App.context, R.layout.frag_contact, null);
        mListView = view.findViewById(R.id.mListView);
        getData();
        return view;
    }

    private void getData() {
        // While TOKEN is empty no request is sent and the list stays empty.
        if (!MainActivity.TOKEN.equals("")) {
            // Volley delivers onResponse on the main thread, so the adapter can be set directly
            // inside it.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://office.example/app.php/Api/get_contacts?user_id=" + MainActivity.TOKEN, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ContactData contactData = new Gson().fromJson(response, ContactData.class);
                    // Any other status keeps the current adapter; request failures reach the empty
                    // error listener and also change nothing.
                    if (contactData.getStatus() == 200) {
                        // Stored before the adapter is set, so any row tapped after this reply
                        // carries the current icon.
                        icon = contactData.getUser().getIcon();
                        mListView.setAdapter(new ContactAdapter(contactData.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            App.queue.add(stringRequest);
        }
    }

    private class ContactAdapter extends BaseAdapter {

        private List<ContactData.DataBean> mDatas;

        public ContactAdapter(List<ContactData.DataBean> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            // A reply without a data list shows zero rows instead of failing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Row views are looked up once per new row; recycled rows reuse the ViewHolder kept in
            // the view's tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.contact_list_item, null);
                holder = new ViewHolder();
                holder.iv_head = convertView.findViewById(R.id.iv_head);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(mDatas.get(position).getFriend().getName());
            // A missing friend icon becomes an empty string before it reaches the image loader.
            String imageUrl = mDatas.get(position).getFriend().getIcon() == null ? "" : mDatas.get(position).getFriend().getIcon();
            ImageLoader.loadCircle(mActivity, imageUrl, holder.iv_head);

            // The listener is replaced on every bind, so a recycled row opens the chat for its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // First element is the signed-in user's icon, second the friend's;
                    // ChatActivity receives both under "iconArr".
                    String iconArr[] = {icon, mDatas.get(position).getFriend().getIcon()};
                    mActivity.startActivity(new Intent(mActivity, ChatActivity.class)
                            .putExtra("userId", mDatas.get(position).getFriendid())
                            .putExtra("title", mDatas.get(position).getFriend().getName())
                            .putExtra("iconArr", iconArr));
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private ImageView iv_head;
            private TextView tv_name;
        }
    }


}
