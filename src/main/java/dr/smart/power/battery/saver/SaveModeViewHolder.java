/*
 * Keeps the radio button, title, picture and container of one save-mode row, so SaveModeAdapter
 * can fill them in on each bind without looking them up again.
 */
package dr.smart.power.battery.saver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class SaveModeViewHolder extends RecyclerView.ViewHolder
{
	//radio button, text and image of savemode_dialog
	RadioButton radio;
	TextView titleText;
	ImageView modeImage;
	FrameLayout container;
	final SaveModeAdapter adapter;
	public SaveModeViewHolder(SaveModeAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		titleText = (TextView) itemView.findViewById(R.id.listText);
		radio = (RadioButton) itemView.findViewById(R.id.savemode_radio);
		modeImage =(ImageView) itemView.findViewById(R.id.modeImg);
		// SaveModeAdapter starts its slide-in animation on this container when the row first
		// appears.
		container = (FrameLayout)itemView.findViewById(R.id.item_layout_container);
	}


		
}
