/*
 * Builds the search-suggestion dropdown rows on top of ArrayAdapter, which holds the suggestion
 * list and supplies getItem. getView inflates search_associate_dropdown_item when no row is
 * recycled, writes the suggestion's text into the associate_word view and sets the type icon.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.SearchSuggest;
import com.solvoza.jiangtan.R;

import java.util.List;

public final class SearchSuggestAdapter extends ArrayAdapter<SearchSuggest> {
    private Context context;
    private List<SearchSuggest> suggestions;
    private LayoutInflater inflater;
    private int layoutRes;
    private int textViewId;

    public SearchSuggestAdapter(Context context, List<SearchSuggest> suggestions) {
        // The superclass gets the same layout and text view ids, so its own lookups match the ones
        // used here.
        super(context, R.layout.search_associate_dropdown_item, R.id.associate_word, suggestions);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.suggestions = suggestions;

        // ArrayAdapter keeps its resource ids private, so getView reads these copies instead.
        layoutRes = R.layout.search_associate_dropdown_item;
        textViewId = R.id.associate_word;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is used as it is, and the text and icon below are rewritten on every
        // call.
        if (convertView == null) {
            view = inflater.inflate(layoutRes, parent, false);
        } else {
            view = convertView;
        }

        TextView title;
        try {
            if (textViewId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                title = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                title = (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            // A view that is not a TextView is reported as an IllegalStateException, with the cast
            // error as its cause.
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // getItem reads ArrayAdapter's current list; a suggestion that is a CharSequence is shown
        // as text, and any other shows getTitle.
        SearchSuggest s = getItem(position);
        if (s instanceof CharSequence) {
            title.setText((CharSequence) s);
        } else {
            title.setText(s.getTitle());
        }

        // The icon view is looked up on every call because no holder is kept, and a non-null
        // suggestion always gets the album search icon.
        ImageView type_image = (ImageView) view.findViewById(R.id.type_image);
        if (s != null) {
            type_image.setImageResource(R.drawable.ic_action_search_album);
        }

        return view;
    }
}
