/*
 * Builds the team name inputs when a team count is chosen in the dialog. The chosen option text is
 * parsed as a number, and that many edit fields are added to the activity's team layout, each with
 * a hint of 团队 plus its one-based index.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrania.sports.R;

class TeamInputsListener implements DialogInterface.OnClickListener {
    final CreateNewRaceActivity activity;

    TeamInputsListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removing the old fields first means that choosing again replaces the inputs instead of
        // adding more.
        this.activity.teamInfoNumLayout.removeAllViews();
        for (int i = 0; i < Integer.parseInt(this.activity.teamOptions[which]); i++) {
            EditText editText = new EditText(CreateNewRaceActivity.getInstance());
            int padding = (int) this.activity.getResources().getDimension(R.dimen.padding_normal);
            editText.setHint("团队" + (i + 1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, padding);
            editText.setLayoutParams(layoutParams);
            editText.setBackgroundResource(R.drawable.rectangle_style_straight_coner);
            editText.setPadding(padding, padding, padding, padding);
            // Ids run from 0 to count minus 1. For example, option "3" gives fields with ids 0, 1
            // and 2 and hints 团队1 to 团队3.
            editText.setId(i);
            this.activity.teamInfoNumLayout.addView(editText);
        }
    }
}
