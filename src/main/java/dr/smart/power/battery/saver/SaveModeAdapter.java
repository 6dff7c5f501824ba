/*
 * Binds the shared SaveMode.modes list to RecyclerView rows, each showing the mode's name, a
 * picture picked by position and a radio button. When "chkvalueNo" is 1, the checked radio comes
 * from the "chkPosition" preference. Otherwise it comes from each mode's own radio-check string. A
 * row slides in from the left the first time its position is bound.
 */
package dr.smart.power.battery.saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SaveModeAdapter extends RecyclerView.Adapter {

    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    private LayoutInflater inflater ;
    /**
     * The highest position animated so far; starting at -1 lets row 0 animate.
     */
    private int selectedPosition = -1;// no selection by default
    Context context;

    public SaveModeAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSaveModeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SaveModeViewHolder) holder, position);
    }


    /**
     * Runs on every bind, including reused holders, so each branch sets both the picture and the
     * radio state instead of keeping the previous row's values.
     */
    public void bindViewHolder(SaveModeViewHolder holder, final int position) {

        SaveModeData savemode = SaveMode.modes.get(position);
        String name  = savemode.getName();

        //set image to imageview
        if(position == 0){
            holder.modeImage.setImageResource(R.drawable.genral_img);
        }
        else if(position == 1){
            holder.modeImage.setImageResource(R.drawable.sleep_img);
        }
        else if(position == 2){
            holder.modeImage.setImageResource(R.drawable.prolong_img);
        } else {
            holder.modeImage.setImageResource(R.drawable.profile);
        }


        holder.titleText.setText(SaveMode.modes.get(position).getName());

        // For example, with chkvalueNo 1 and chkPosition 2, only row 2 is checked; with chkvalueNo
        // 0, a row is checked when its string equals "true" in any letter case.
        int checkedPosition = prefs.getInt("chkPosition",0);
        int chkNo = prefs.getInt("chkvalueNo",0);

        if(chkNo ==1){
            if(checkedPosition == position){

                holder.radio.setChecked(true);
            }
            else {
                holder.radio.setChecked(false);
            }
        }
        else {
            String checked = SaveMode.modes.get(position).getRadioCheck();
            if(checked.equalsIgnoreCase("true")){
                holder.radio.setChecked(true);
            }
            else {
                holder.radio.setChecked(false);

            }
        }
        animateItem(holder.container, position);

    }




    @Override
    public int getItemCount() {
        return SaveMode.modes.size();
    }

    public SaveModeViewHolder createSaveModeViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the row root's layout params are not resolved against the
        // RecyclerView.
        View view = inflater.inflate(R.layout.custom_row,null);
        SaveModeViewHolder savemodeHolder = new SaveModeViewHolder(this, view);

        CardView cardView = (CardView)view.findViewById(R.id.Card_View);
        // setClipToOutline and setElevation exist only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setClipToOutline(true);
            cardView.setElevation(4);
        }
        return savemodeHolder;
    }

    private void animateItem(View view, int position) {

        // Only positions past the furthest one animated so far slide in. For example, after rows 0
        // to 5 have animated, rebinding row 3 skips the animation and row 6 still animates.
        if (position > selectedPosition) {

            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            view.startAnimation(anim);
            selectedPosition = position;
        }
    }
}
