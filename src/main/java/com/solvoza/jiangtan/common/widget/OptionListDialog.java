/*
 * Themed dialog with a title, a close button and single-choice rows. Builder gathers the title,
 * items, checked index and listeners, and create copies them in through setDialogTitle and
 * setItems before calling refresh. The constructor builds the views and an OptionAdapter before
 * any items exist, so values reach the adapter only through refresh. show also runs refresh, so
 * setItems calls made after create still appear. Row clicks go through OptionItemClickListener,
 * which updates the adapter's selected index.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public final class OptionListDialog extends Dialog {
	
	public static final class Builder {
		
		private Context context;
		
		private int theme = R.style.Theme_DialogTheme;
		
		/**
		 * No setter here changes it, so create always makes the dialog cancelable and closable by
		 * touching outside.
		 */
		private boolean cancelable = true;
		
		private CharSequence title;
		
		private CharSequence[] items;
		
		/**
		 * Index of the row drawn as checked; an index outside the items checks no row.
		 */
		private int checkedItem;
		
		private OnCancelListener cancelListener;
		
		/**
		 * Resolves to DialogInterface.OnClickListener through Dialog, and is called with the
		 * dialog and the clicked row index.
		 */
		private OnClickListener clickListener;

		public Builder(Context context) {
			this.context = context;
		}
		
		public final void setTitle(CharSequence title){
			this.title = title;
		}
		
		public final void setItems(CharSequence[] items, int checkedItem, OnClickListener clickListener){
			this.items = items;
			this.checkedItem = checkedItem;
			this.clickListener = clickListener;
		}
		
		/**
		 * Values are copied into the new dialog, so later Builder changes do not reach it.
		 */
		public final OptionListDialog create(){
			OptionListDialog dlg = new OptionListDialog(context);
			dlg.setCancelable(cancelable);
			if(cancelable){
				dlg.setCanceledOnTouchOutside(true);
			}
			dlg.setDialogTitle(this.title);
			dlg.setOnCancelListener(cancelListener);
			dlg.setItems(items, checkedItem, clickListener);
			dlg.refresh();
			return dlg;
		}
	}
	
	private CharSequence title;
	
	private CharSequence[] items;
	
	private int checkedItem;
	
	private Context context;
	
	private ImageView closeButton;
	
	private TextView titleView;
	
	private ListView listView;
	
	private OnClickListener itemListener;
	
	private OptionAdapter adapter;
	
	protected OptionListDialog(Context context) {
		super(context, R.style.Theme_DialogTheme);
		this.context = context;
		this.setContentView(R.layout.dialog_option_list);
		this.titleView = (TextView) this.findViewById(R.id.dialog_title);
		this.closeButton = (ImageView) this.findViewById(R.id.dialog_close);
		this.listView = (ListView) this.findViewById(R.id.dialog_list_view);
		this.closeButton.setOnClickListener(new DismissClickListener(this));
		// items, checkedItem and itemListener are still null or 0 here, so the adapter starts
		// empty until refresh fills it.
		adapter = new OptionAdapter(this, items, checkedItem, itemListener);
		this.listView.setAdapter(adapter);
		// title is still null at this point; refresh sets the real text.
		this.titleView.setText(title);
	}
	
	/**
	 * Only stores the value; the view shows it after refresh.
	 */
	protected final void setDialogTitle(CharSequence title){
		this.title = title;
	}
	
	/**
	 * Only stores the values; the adapter receives them in refresh.
	 */
	protected final void setItems(CharSequence[] items, int checkedItem, OnClickListener clickListener){
		this.items = items;
		this.checkedItem = checkedItem;
		this.itemListener = clickListener;
	}
	
	/**
	 * 更新标题和列表数据
	 */
	protected final void refresh(){
		this.titleView.setText(title);
		if(adapter != null){
			adapter.items = items;
			adapter.selected = checkedItem;
			adapter.listener = itemListener;
			// This makes the ListView rebind its rows with the new items, selection and listener.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void show() {
		// Refreshing first means changes made through setItems after create are visible when the
		// dialog appears.
		this.refresh();
		super.show();
	}

	/**
	 * Its fields are package-visible so OptionItemClickListener can change the selection and reach
	 * the dialog and listener.
	 */
	public static final class OptionAdapter extends BaseAdapter {
		
		Dialog dialog;
		
		int selected;
		
		private CharSequence[] items;
		
		OnClickListener listener;

		public OptionAdapter(Dialog dialog, CharSequence[] items, int selected, OnClickListener listener) {
			this.items = items;
			this.dialog = dialog;
			this.selected = selected;
			this.listener = listener;
		}

		@Override
		public final int getCount() {
			return this.items != null ? this.items.length : 0;
		}

		@Override
		public final Object getItem(int position) {
			return this.items != null && position>=0 && position < this.items.length ? this.items[position] : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; a new row is inflated only when the list has none to
			// offer.
			if (convertView == null) {
				convertView = LayoutInflater
						.from(dialog.getContext())
						.inflate(R.layout.list_item_option_dialog, null);
			}
			// The holder stored in the tag saves repeated findViewById calls on recycled rows.
			Object tag = convertView.getTag();
			OptionViewHolder holder = null;
			if(tag == null){
				holder = new OptionViewHolder();
				holder.text = (TextView)convertView.findViewById(R.id.text);
				holder.checkBox = (ImageView)convertView.findViewById(R.id.check_box);
				convertView.setTag(holder);
			}else{
				holder = (OptionViewHolder) tag;
			}
			// Exactly the row at selected shows as checked; with an out-of-range selected, none
			// do.
			holder.checkBox.setSelected(selected == position);
			if(this.items != null && position >= 0 && position < this.items.length){
				holder.text.setText(this.items[position]);
			}else{
				holder.text.setText("");
			}
			// A new listener is set on every bind, because a recycled row may now stand for a
			// different position.
			convertView.setOnClickListener(new OptionItemClickListener(this, position));
			return convertView;
		}
	}

	public final static class OptionViewHolder{
		public TextView text;
		public ImageView checkBox;
	}
	
	
}
