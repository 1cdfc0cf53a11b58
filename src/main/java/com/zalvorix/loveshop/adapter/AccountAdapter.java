/*
 * Shows a list of account entries in two row styles: an entry with a non-empty date becomes a date
 * header, and any other entry becomes a detail row with a voucher number, a name and a signed
 * amount. getItemViewType picks the style, and getView inflates or reuses the matching layout,
 * keeping its TextViews in a holder stored as the row's tag.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Accounts;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Accounts> accounts = new ArrayList<Accounts>();
	protected LayoutInflater inflater;

	public AccountAdapter(Context context, ArrayList<Accounts> accounts) {
		super();
		this.context = context;
		this.accounts = accounts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// TextUtils.isEmpty treats a null date and a zero-length date alike, so an entry with
		// either one is drawn as a detail row.
		if (!TextUtils.isEmpty(accounts.get(position).getDate())) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// This count must match the two values getItemViewType returns, 0 and 1. ListView only
		// hands getView recycled views of the same type, which keeps the tag casts below valid.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			AccountDateHolder holderDate = null;
			if (convertView == null) {
				holderDate = new AccountDateHolder(this);
				convertView = inflater.inflate(R.layout.layout_account_date,
						parent, false);
				holderDate.dateView = (TextView) convertView
						.findViewById(R.id.accout_data_rq);
				convertView.setTag(holderDate);
			} else {
				holderDate = (AccountDateHolder) convertView.getTag();
			}
			holderDate.dateView.setText(accounts.get(position).getDate());
		} else if (1 == getItemViewType(position)) {
			AccountRowHolder holderRow = null;
			if (convertView == null) {
				holderRow = new AccountRowHolder(this);
				convertView = inflater.inflate(R.layout.layout_accout_row,
						parent, false);
				holderRow.titleView = (TextView) convertView
						.findViewById(R.id.accout_row_title);
				holderRow.nameView = (TextView) convertView
						.findViewById(R.id.accout_row_name);
				holderRow.amountView = (TextView) convertView
						.findViewById(R.id.accout_row_amount);
				convertView.setTag(holderRow);
			} else {
				holderRow = (AccountRowHolder) convertView.getTag();
			}
			holderRow.titleView.setText(accounts.get(position).getVoucherNo());
			holderRow.nameView.setText(accounts.get(position).getName());
			// For flag F and amount A the text reads "+F：A", with a full-width colon.
			holderRow.amountView.setText("+" + accounts.get(position).getFlag()
					+ "：" + accounts.get(position).getAmount());
		}
		return convertView;
	}
}
