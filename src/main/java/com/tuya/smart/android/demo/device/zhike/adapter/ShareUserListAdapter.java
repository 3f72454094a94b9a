package com.tuya.smart.android.demo.device.zhike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.TuyaSmartApp;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with one row per shared user, showing avatar, name, phone and a delete
 * button. setDataList copies the given list into the adapter's own dataList but does not notify,
 * so callers must call notifyDataSetChanged themselves, as the list activity does. Delete clicks
 * do nothing on their own: they go to the single ItemDeleteListener, which the activity implements
 * to confirm and then ask its presenter to remove the user. Avatars load through Picasso with the
 * application context, or fall back to a bundled default icon when the URL is empty.
 */
public class ShareUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible and never replaced; setDataList only clears and refills it.
     */
    ArrayList<SharedUserInfoBean> dataList = new ArrayList<>();

    private ItemDeleteListener itemDeleteListener;
    private Context mContext;

    public ShareUserListAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<SharedUserInfoBean> dataList) {
        this.dataList.clear();
        // Needs a non-null list, since addAll dereferences it; an empty list clears all rows.
        this.dataList.addAll(dataList);
    }

    public interface ItemDeleteListener {
        void onRemove(SharedUserInfoBean bean);
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View acView = LayoutInflater.from(mContext).inflate(R.layout.item_share_user, parent, false);
        return new UserListViewHolder(acView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UserListViewHolder.
        final SharedUserInfoBean bean = dataList.get(position);
        ((UserListViewHolder) holder).bind(bean);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class UserListViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHeader;

        private TextView tvName;
        private TextView tvPhone;

        private Button btnDelete;

        public UserListViewHolder(View itemView) {
            super(itemView);

            ivHeader = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            btnDelete = itemView.findViewById(R.id.btn_delete);

        }

        public void bind(final SharedUserInfoBean bean) {

            // TextUtils.isEmpty treats both a null and an empty URL as missing.
            if (TextUtils.isEmpty(bean.getIconUrl())) {
                ivHeader.setImageResource(R.drawable.ty_user_icon_default);
            } else {
                Picasso.with(TuyaSmartApp.getAppContext()).load(bean.getIconUrl()).into(ivHeader);
            }

            tvName.setText(bean.getUserName());
            tvPhone.setText(bean.getMobile());
            // Each bind sets a fresh listener that captures this bean, so a recycled row removes
            // the user it is showing now.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so one set after binding still
                    // takes effect; if none is set, clicks do nothing.
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onRemove(bean);
                    }

                }
            });


        }
    }
}
