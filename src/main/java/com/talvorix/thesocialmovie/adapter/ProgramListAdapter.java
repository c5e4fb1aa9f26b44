/*
 * Lists programme entries in rows that show a name and a status label, reusing rows through
 * ProgramViewHolder2 tags. The status code chooses both the label text and its colour, and code 3
 * shows the entry's begin and end times instead of a fixed label.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ProgramObject;

import java.util.ArrayList;
import java.util.List;

public class ProgramListAdapter extends BaseAdapter {
    private Context context;
    private List<ProgramObject> programs = new ArrayList<ProgramObject>();
    private LayoutInflater inflater;

    public ProgramListAdapter(Context context2,
            List<ProgramObject> List_name) {
    	context = context2;
    	programs = List_name;
        // The context is kept because getView needs it to look up colour resources.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramViewHolder2 holder;
        if (convertView == null) {
        	holder = new ProgramViewHolder2(this);
            convertView = inflater.inflate(R.layout.program_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_program_item_status);
        	convertView.setTag(holder);
        } else {
        	holder = (ProgramViewHolder2)convertView.getTag();
        }
		// Codes 0 to 3 each set a label and a colour resource; any other code leaves the status
		// view untouched.
		switch(programs.get(position).getSTATUS()){
        case 0:
        	holder.statusView.setText("已播放完");
        	holder.statusView.setTextColor(context.getResources().getColor(R.color.text_h5));
        	break;
        case 1:
        	holder.statusView.setText("正在播放");
        	holder.statusView.setTextColor(context.getResources().getColor(R.color.common_light_green));
        	break;
        case 2:
        	holder.statusView.setText("即将播放");
        	holder.statusView.setTextColor(context.getResources().getColor(R.color.common_blue_new));
        	break;
        case 3:
        	// Code 3 shows the begin and end time values as returned, joined by a fixed separator,
        	// in common_red.
        	holder.statusView.setText(programs.get(position).getFILMBEGINTIME() + "至" + programs.get(position).getFILMENDTIME());
        	holder.statusView.setTextColor(context.getResources().getColor(R.color.common_red));
    	    break;
        }
        String name = programs.get(position).getNAME();
        // A null or empty name shows a fixed placeholder instead.
        if (name != null && !"".equals(name)) {
        	holder.nameView.setText(name);
		} else {
			holder.nameView.setText("未定");
		}
        return convertView;
    }

}
