/*
 * Shows a list of ten identical system-message rows. Each row is a newly inflated item layout with
 * no data bound, and every item is null with id 0.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solvoza.jiangtan.R;

public class SystemMessageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.system_message_fragment,
                null);
        ListView listView=(ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(new SystemMessageAdapter());
        
        return rootView;
    }
    private final class SystemMessageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and inflates a new row on each call, so no row view is reused.
            View inflate=View.inflate(getActivity(), R.layout.item_system_message, null);
            return inflate;
        }
        
    }
}
