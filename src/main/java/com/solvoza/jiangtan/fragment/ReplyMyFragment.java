/*
 * Shows a list of replies addressed to the user. Each onResume builds a new adapter that reports
 * ten rows, and every row is filled with the same fixed two-colour title, time and description.
 * Item clicks are registered but do nothing.
 */
package com.solvoza.jiangtan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public class ReplyMyFragment extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * The three TextViews below are overwritten on each getView call, so they refer only to the
     * row bound most recently.
     */
    private ListView listView;

    private TextView titleView;

    private TextView timeView;

    private TextView descView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.reply_my_fragment, null);
        listView = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onResume() {
        // A fresh adapter and click listener are set on every resume, so the list rebinds each
        // time the fragment returns to the foreground.
        MessageAdapter adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private final class MessageAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Always ten rows; getItem returns null and getItemId returns 0, so rows carry no data
            // of their own.
            return 10;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View converView, ViewGroup parent) {
            View view;
            // A recycled row view is reused when the list supplies one; otherwise the item layout
            // is inflated.
            if (converView == null) {
                view = View.inflate(getActivity(), R.layout.item_my_message1, null);
            } else {
                view = converView;
            }

            titleView = (TextView) view.findViewById(R.id.tv1);
            timeView = (TextView) view.findViewById(R.id.tv3);
            descView = (TextView)view.findViewById(R.id.des);
            
            // Each part gets a colour span over its full length, and append keeps the appended
            // builder's span, so the name and the reply text keep their own colours in one title.
            SpannableStringBuilder titleView11 = new SpannableStringBuilder("星河听众");
            SpannableStringBuilder titleView12 = new SpannableStringBuilder("回复我的: 我也很喜欢他们的节目!");
            titleView11.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9965")), 0, "星河听众".length(), 18);
            titleView12.setSpan(new ForegroundColorSpan(Color.parseColor("#000039")), 0, "回复我的: 我也很喜欢他们的节目!".length(), 18);
            titleView.setText(titleView11.append(titleView12));
            
           
           
            timeView.setText("4天前");
            
            // Same two-part pattern: the mention in one colour followed by the grey body text.
            SpannableStringBuilder descView11 = new SpannableStringBuilder("@晨光小鹿:");
            SpannableStringBuilder descView12 = new SpannableStringBuilder("防辐射服服丧失公司分公司的非官方大哥的非官方大哥发的鬼地方个电饭锅电饭锅电饭锅梵蒂冈梵蒂冈");
            descView11.setSpan(new ForegroundColorSpan(Color.parseColor("#000039")), 0, "@晨光小鹿:".length(), 18);
            descView12.setSpan(new ForegroundColorSpan(Color.parseColor("#afafaf")), 0, "防辐射服服丧失公司分公司的非官方大哥的非官方大哥发的鬼地方个电饭锅电饭锅电饭锅梵蒂冈梵蒂冈".length(), 18);
            descView.setText(descView11.append(descView12));
            return view;
        }
    }
}
