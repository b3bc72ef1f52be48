/*
 * Draws OptionSelectPopup's option rows. It ticks the row whose id equals the popup's selectedId
 * and sends each row's clicks to the popup, with the row's OptionItem as tag.
 */
package com.drateto.function.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

import com.drateto.chart.widget.SelectableListAdapter;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;

public class SetupRowAdapter extends SelectableListAdapter {

	final OptionSelectPopup owner;
	
	public SetupRowAdapter(OptionSelectPopup owner) {
		super();
		
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view==null){
			view = owner.inflater.inflate(ResourceIds.list_tech_diagram_setup_row, null);
		}

		OptionItem item = (OptionItem) getItem(position);
		if(item!=null){
			TextView txtName = ((TextView) view.findViewById(ViewIds.txt_name));
			txtName.setText(item.getName());
			// Text colour comes from the skin mapper, so it follows the active skin.
			txtName.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			
			ImageView imgSelect = ((ImageView) view.findViewById(ViewIds.img_tick));
			if(item.getId()==owner.selectedId){
				// The tick image resource also comes from the skin mapper.
				imgSelect.setImageResource(SkinColorMapper.getSkinColor(TextKeys.keyTechOptionSelectImg));
			}else {
				imgSelect.setImageDrawable(null);
			}
			
			view.setTag(item);
			// The popup's onClick reads the tag set above to learn which item was chosen.
			view.setOnClickListener(owner);
		}
		
		return view;
	}

}
