/*
 * Lists programs for ProgramFragment, binding each ProgramObject's name and a status line whose
 * text and colours depend on its STATUS code. Rows reuse a ProgramViewHolder stored as the view's
 * tag. Each bind attaches a ProgramClickListener for the current position, which passes taps on
 * the row container back to the fragment's openMovieDetail.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.ProgramFragment;
import com.talvorix.thesocialmovie.pojo.ProgramObject;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds only the listener created by the latest bind; each row's container keeps its own
     * instance.
     */
    private ProgramClickListener clickListener;
    ProgramFragment fragment;
    private LayoutInflater inflater;
    private List<ProgramObject> programs = new ArrayList();

    public ProgramAdapter(Context context, List<ProgramObject> programs, ProgramFragment fragment) {
        this.context = context;
        this.programs = programs;
        this.fragment = fragment;
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));
    }

    public int getCount() {
        return this.programs.size();
    }

    public Object getItem(int position) {
        return this.programs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramViewHolder programViewHolder;
        if (convertView == null) {
            programViewHolder = new ProgramViewHolder(this);
            convertView = inflater.inflate(R.layout.list_program_item, null);
            programViewHolder.container = ((RelativeLayout) convertView.findViewById(R.id.program_container));
            programViewHolder.nameText = ((TextView) convertView.findViewById(R.id.name_view));
            programViewHolder.statusText = ((TextView) convertView.findViewById(R.id.program_status));
            convertView.setTag(programViewHolder);
        } else {
            programViewHolder = (ProgramViewHolder) convertView.getTag();
        }


        // Status 0 and 1 use fixed labels, while 2 and 3 may show the start and end times joined
        // by "至"; for example, a begin time of 19:00 and an end time of 21:00 give "19:00至21:00".
        switch (this.programs.get(position).getSTATUS()) {
            case 0:
                // Status 0 colours both the status and the name with program_end.
                programViewHolder.statusText.setText("已播放完");
                programViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.program_end));
                programViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.program_end));
                break;
            case 1:
                programViewHolder.statusText.setText("正在播放");
                programViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.text_black));
                programViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.text_black));
                break;
            case 2:
                // An upcoming program shows its time range only while the fragment reports the
                // room active; otherwise it shows a fixed label.
                if (this.fragment.isRoomActive()) {

                    programViewHolder.statusText.setText(this.programs.get(position).getFILMBEGINTIME() + "至" + this.programs.get(position).getFILMENDTIME());
                } else
                    programViewHolder.statusText.setText("即将播放");
                programViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.program_normal));
                programViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.program_normal));
                break;
            case 3:
                // Status 3 shows the time range; the status line takes program_end but the name
                // takes program_cancel, so the two lines differ in colour.
                programViewHolder.statusText.setText(this.programs.get(position).getFILMBEGINTIME() + "至" + this.programs.get(position).getFILMENDTIME());
                programViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.program_end));
                programViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.program_cancel));
                break;
            default:
                break;
        }


        // A null or empty name is replaced by a fixed placeholder, so a recycled row never keeps
        // an old title.
        String name = this.programs.get(position).getNAME();
        if ((name != null) && (!"".equals(name))) {
            programViewHolder.nameText.setText(name);
        } else {
            programViewHolder.nameText.setText("未定");
        }

        // A fresh listener on each bind ties the click to the position this view now shows.
        this.clickListener = new ProgramClickListener(this, position);
        programViewHolder.container.setOnClickListener(this.clickListener);

        return convertView;
    }
}
