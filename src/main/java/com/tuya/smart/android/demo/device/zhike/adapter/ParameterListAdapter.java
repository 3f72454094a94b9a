package com.tuya.smart.android.demo.device.zhike.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ListView-style widget with name/value pairs, one row per pair, inflating
 * list_parameter_item. setData replaces the whole list with a copy (null clears it) and notifies.
 * getView reuses convertView and the holder tagged on it, so inflation and findViewById run once
 * per row view. The second element of each pair holds a value and an optional unit, separated by a
 * space.
 */
public class ParameterListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Never reassigned; setData only clears and refills it.
     */
    private final List<Pair<String,String>> mData = new ArrayList<>();


    public ParameterListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParameterViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null root, so the inflater does not apply the item root's layout
            // params.
            convertView = mInflater.inflate(R.layout.list_parameter_item, null);
            viewHolder = new ParameterViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParameterViewHolder) convertView.getTag();
        }
        viewHolder.initData(mData.get(position));
        return convertView;
    }


    public void setData(List<Pair<String,String>> data) {
        this.mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    private static class ParameterViewHolder extends ViewHolder<Pair<String,String>> {
        TextView name;
        TextView value;
        TextView unit;

        ParameterViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            value = itemView.findViewById(R.id.tv_value);
            unit = itemView.findViewById(R.id.tv_unit);
        }

        @Override
        public void initData(Pair<String,String> data) {
            name.setText(data.first);
            // value and unit are separated by a space; "NULL" means no unit
            String [] values = data.second.split(" ");
            // "12.5 kg" shows 12.5 and kg, and "3 NULL" shows 3 with an empty unit. With one part,
            // such as "7", the unit view is not touched and keeps whatever text it already had.
            value.setText(values[0]);
            if(values.length > 1){
                if(values[1].equals("NULL")){
                    unit.setText("");
                }else{
                    unit.setText(values[1]);
                }
            }
        }
    }
}
