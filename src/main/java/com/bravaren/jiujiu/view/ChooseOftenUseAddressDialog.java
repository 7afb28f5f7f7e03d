/*
 * Fills a bottom sheet with address rows inflated straight into a LinearLayout, with no adapter,
 * and reports the tapped row to a listener. setInfo clears and rebuilds the rows on each call:
 * home and company first, each with its tag, then untagged entries from the list that are not
 * already shown. addRow builds one row, cuts the address at "$" and binds the tap.
 */
package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.AddressBean;

import java.util.List;

/**
 * Bottom sheet of the user's saved addresses: home (家) and company (公司) first when set, then the
 * others (the full list, Address/index tag 0, holds home and company too: each shows once). Tapping one closes the sheet and reports the address bean with the text to show for it
 * (the name part before "$" of its address) and its phone.
 */
public class ChooseOftenUseAddressDialog extends Dialog {
    private LinearLayout listView;
    private TextView emptyView;
    private OnAddressItemClickListener mListener;

    public ChooseOftenUseAddressDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_choose_often_use_address);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = findViewById(R.id.often_address_list_view);
        emptyView = findViewById(R.id.often_address_empty_view);
        findViewById(R.id.often_address_cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * home and company may be null (not set); list may be null or empty.
     */
    public void setInfo(AddressBean home, AddressBean company, List<AddressBean> list) {
        // Clearing first lets setInfo be called again with new data without doubling the rows.
        listView.removeAllViews();
        if (home != null) {
            addRow("家", home);
        }
        if (company != null) {
            addRow("公司", company);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Entries whose id equals home's or company's are skipped, so those addresses
                // appear once, under their tags.
                if (!isSame(list.get(i), home) && !isSame(list.get(i), company)) {
                    addRow("", list.get(i));
                }
            }
        }
        // The empty text shows only when no row was added, whether because everything was null or
        // the list was empty.
        emptyView.setVisibility(listView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private static boolean isSame(AddressBean bean, AddressBean other) {
        // Matching is by id only; a null id on the entry, or a null other, never matches.
        return other != null && bean.getId() != null && bean.getId().equals(other.getId());
    }

    private void addRow(String tag, final AddressBean bean) {
        // Passing listView with attachToRoot false gives the row the list's layout params, and
        // addView attaches it afterwards.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_often_use_address, listView, false);
        TextView tagView = rowView.findViewById(R.id.often_address_tag_view);
        TextView addressView = rowView.findViewById(R.id.often_address_address_view);
        TextView phoneView = rowView.findViewById(R.id.often_address_phone_view);
        String address = bean.getAddress();
        // Only the part before the first "$" is shown and reported, so "A路1号$3单元" becomes "A路1号";
        // an address without "$" is kept whole.
        if (!TextUtils.isEmpty(address) && address.contains("$")) {
            address = address.substring(0, address.indexOf("$"));
        }
        final String showAddress = address;
        tagView.setText(tag);
        // Untagged rows hide the tag view instead of leaving an empty label.
        tagView.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        addressView.setText(showAddress);
        String name = TextUtils.isEmpty(bean.getUsername()) ? "" : "(" + bean.getUsername() + ")";
        // Shows the mobile number followed by the username in brackets, or the mobile alone when
        // there is no username. A null mobile shows as empty.
        phoneView.setText((bean.getMobile() == null ? "" : bean.getMobile()) + name);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // The cut address is reported, and the raw mobile, which may be null, is
                    // passed as the phone.
                    mListener.onAddressItemClick(bean, showAddress, bean.getMobile());
                }
            }
        });
        listView.addView(rowView);
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener listener) {
        mListener = listener;
    }

    public interface OnAddressItemClickListener {
        void onAddressItemClick(AddressBean mAddressBean, String address, String phone);
    }
}
